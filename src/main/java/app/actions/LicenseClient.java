package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.misc.CloseUtils;
import app.misc.MediaTypes;
import app.misc.RequestBodies;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Talks to the license server and keeps its signed reply in the "lisans_sunucu" preferences. A
 * stored reply is verified again every time it is read.
 */
public abstract class LicenseClient {
    /**
     * One client, built once in the static block, is shared by every request made here.
     */
    public static final g6.q_2 httpClient;

    /**
     * Returns true only when signatureBase64 decodes to a 64-byte raw signature that verifies over
     * payload with the embedded EC public key. Any exception, including bad Base64, gives false.
     */
    public static boolean verifySignature(String payload, String signatureBase64) {
        try {
            byte[] raw = Base64.decode(signatureBase64, 0);
            // Only exactly 64 bytes can be split into two 32-byte halves, so any other length is
            // refused before the key is built.
            if (raw.length != 64) {
                return false;
            }
            PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEqpL56KlYY1laN694fFdS8avaMQkjTW1BUNJl4bRYQ+PTNZY+dK0ryazLWWpQa28ZiC7Pyyu9qvMbBySEkws99g==", 0)));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(publicKey);
            byte[] bytes = payload.getBytes(x5.a_2.a);
            r5.g_2.d(bytes, "getBytes(...)");
            signature.update(bytes);
            // The signature arrives as raw r||s (32 bytes each); the verifier expects a DER sequence.
            byte[] r = toDerInteger(e5.i_2.e(raw, 0, 32));
            byte[] s = toDerInteger(e5.i_2.e(raw, 32, 64));
            // Tag 2 is a DER INTEGER and 48 is a SEQUENCE. Each length is one byte: an integer is
            // at most 33 bytes, so the sequence is at most 70, below the 128 where DER needs the
            // long length form.
            byte[] sequence = e5.i_2.i(e5.i_2.i(e5.i_2.i(new byte[]{2, (byte) r.length}, r), new byte[]{2, (byte) s.length}), s);
            return signature.verify(e5.i_2.i(new byte[]{48, (byte) sequence.length}, sequence));
        } catch (Exception e) {
            return false;
        }
    }

    // Drops leading zero bytes and prepends one zero byte when the high bit is set, so the integer stays positive.
    public static byte[] toDerInteger(byte[] value) {
        int i = 0;
        // The loop stops one byte short of the end, so at least one byte always remains and an
        // all-zero value becomes a single 0.
        while (i < value.length - 1 && value[i] == 0) {
            i++;
        }
        byte[] trimmed = e5.i_2.e(value, i, value.length);
        // Example: 00 00 85 1F is trimmed to 85 1F, and its high bit then gives 00 85 1F.
        return (trimmed[0] & 128) != 0 ? e5.i_2.i(new byte[]{0}, trimmed) : trimmed;
    }

    // Returns null on success, otherwise an error code.
    public static String postToServer(Context context, String path, JSONObject body) {
        g6.v_2 response;
        // Any failure while building or sending the request is reported as "network".
        try {
            RequestBuilder builder = new RequestBuilder();
            builder.url("https://sales-server.example/api/satis".concat(path));
            String json = body.toString();
            r5.g_2.d(json, "toString(...)");
            builder.method("POST", RequestBodies.create(json, MediaTypes.parse("application/json; charset=utf-8")));
            o.u0_2 request = builder.build();
            response = new k6.h_2(httpClient, request).c();
        } catch (Exception e) {
            return "network";
        }
        try {
            String result;
            try {
                g6.x_2 responseBody = response.Q;
                String text = responseBody != null ? responseBody.n() : "";
                JSONObject reply = null;
                try {
                    reply = new JSONObject(text);
                } catch (Exception e) {
                    // The response body is not JSON.
                }
                // A reply is accepted only when the body parses as JSON and response.d() holds. A
                // body that is not JSON ends as "http_" plus response.N even then.
                if (response.d() && reply != null) {
                    String signedPayload = reply.optString("p");
                    String signature = reply.optString("sig");
                    // A missing p or sig comes back from optString as an empty string, which
                    // cannot pass the 64-byte check and ends as "bad_signature".
                    r5.g_2.b(signedPayload);
                    r5.g_2.b(signature);
                    if (!verifySignature(signedPayload, signature)) {
                        result = "bad_signature";
                    } else {
                        // Only a verified payload is stored, with its signature and the local time
                        // of this check under son_kontrol. apply() writes asynchronously.
                        context.getSharedPreferences("lisans_sunucu", 0).edit().putString("p", signedPayload)
                                .putString("sig", signature).putLong("son_kontrol", System.currentTimeMillis()).apply();
                        result = null;
                    }
                } else {
                    // A non-empty error code sent by the server takes precedence over the generic
                    // http_ code.
                    String error = reply != null ? reply.optString("error") : null;
                    if (error != null && error.length() != 0) {
                        result = error;
                    } else {
                        result = "http_" + response.N;
                    }
                }
            } catch (Throwable thrown) {
                // The response is closed on both paths. An exception here is rethrown, and the
                // outer catch turns it into "network".
                CloseUtils.closeFinally(response, thrown);
                throw thrown;
            }
            response.close();
            return result;
        } catch (Exception e) {
            return "network";
        }
    }

    /**
     * Sends the device hash and the normalized key to /activate. Returns null on success,
     * otherwise the error code from postToServer.
     */
    public static String activate(Context context, String key) {
        try {
            r5.g_2.e(key, "key");
            JSONObject request = new JSONObject().put("d", DialogHelper.deviceHash(context));
            String string = x5.d_2.B(key).toString();
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps upper-casing independent of the device locale, so an i never
            // becomes a dotted capital under a Turkish locale.
            String upperCase = string.toUpperCase(locale);
            r5.g_2.d(upperCase, "toUpperCase(...)");
            Pattern whitespace = Pattern.compile("\\s+");
            r5.g_2.d(whitespace, "compile(...)");
            // All whitespace is removed, so a key typed with spaces matches the same key typed
            // without them.
            String normalizedKey = whitespace.matcher(upperCase).replaceAll("");
            r5.g_2.d(normalizedKey, "replaceAll(...)");
            JSONObject requestWithKey = request.put("key", normalizedKey);
            r5.g_2.b(requestWithKey);
            return postToServer(context, "/activate", requestWithKey);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null unless all of these hold: a payload is stored, its signature verifies, it was
     * issued for this device hash, and it has s, fs, te, now and exp. An empty k gives a null key.
     */
    public static LicenseState getStoredLicense(Context context) {
        String payload = context.getSharedPreferences("lisans_sunucu", 0).getString("p", null);
        if (payload == null) {
            return null;
        }
        String signature = context.getSharedPreferences("lisans_sunucu", 0).getString("sig", null);
        // The signature is checked on every read, not only when the reply is saved.
        if (signature == null || !verifySignature(payload, signature)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(payload);
            if (!r5.g_2.a(jsonObject.optString("d"), DialogHelper.deviceHash(context))) {
                return null;
            }
            String status = jsonObject.getString("s");
            r5.g_2.d(status, "getString(...)");
            long firstSeen = jsonObject.getLong("fs");
            long trialEnd = jsonObject.getLong("te");
            long now = jsonObject.getLong("now");
            long expiry = jsonObject.getLong("exp");
            String licenseKey = jsonObject.optString("k");
            if (licenseKey.length() == 0) {
                licenseKey = null;
            }
            return new LicenseState(status, firstSeen, trialEnd, now, expiry, licenseKey);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the device hash, version, first-run time and signing hash to /check and returns the
     * result of that call. A pending license key is retried only when the call succeeds.
     */
    public static String checkLicense(Context context) {
        try {
            JSONObject request = new JSONObject().put("d", DialogHelper.deviceHash(context)).put("v", UpdateChecker.getVersionName(context));
            SharedPreferences sharedPreferences = context.getSharedPreferences("trial", 0);
            long first = sharedPreferences.getLong("first", 0L);
            // The first-run time is set only once. A missing or non-positive value is replaced
            // with the current time, and later calls resend the same value.
            if (first <= 0) {
                first = System.currentTimeMillis();
                sharedPreferences.edit().putLong("first", first).apply();
            }
            JSONObject requestWithFirst = request.put("f", first);
            String signingHash = SignatureVerifier.getSigningHash(context);
            // With no signing hash an empty string is sent, so the sg field is always present.
            JSONObject requestWithSigning = requestWithFirst.put("sg", signingHash != null ? x5.d_2.A(16, signingHash) : "");
            r5.g_2.b(requestWithSigning);
            String result = postToServer(context, "/check", requestWithSigning);
            if (result == null) {
                SharedPreferences trialPreferences = context.getSharedPreferences("trial", 0);
                String licenseKey = trialPreferences.getString("license_key", null);
                // The stored license read here has just been rewritten by /check. The pending key
                // is dropped when that license is already "licensed" or when activation succeeds;
                // otherwise it stays for the next check.
                if (licenseKey != null) {
                    LicenseState storedLicense = getStoredLicense(context);
                    if (r5.g_2.a(storedLicense != null ? storedLicense.status : null, "licensed")) {
                        context.getSharedPreferences("trial", 0).edit().remove("license_key").apply();
                    } else if (activate(context, licenseKey) == null) {
                        context.getSharedPreferences("trial", 0).edit().remove("license_key").apply();
                    }
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Two client settings are built from 15 and 20 seconds before the shared client is
        // created.
        g6.p_2 builder = new g6.p_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        r5.g_2.e(timeUnit, "unit");
        builder.r = h6.b_2.b(15L);
        r5.g_2.e(timeUnit, "unit");
        builder.s = h6.b_2.b(20L);
        httpClient = new g6.q_2(builder);
    }
}
