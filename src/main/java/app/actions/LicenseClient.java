/*
 * Talks to a license server and keeps its signed answer on the device. postToServer sends a JSON
 * body, checks the signed payload in the reply against a built-in EC public key and, only when
 * that check passes, stores payload, signature and check time in the lisans_sunucu preferences.
 * activate and checkLicense build request bodies around a device hash and go through postToServer.
 * getStoredLicense later re-verifies the stored pair and compares its device hash before reading
 * any field. Server calls return null on success or a short error code.
 */
package app.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;


import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class LicenseClient {
    /**
     * Shared by every request; the static block sets it up once with a 15-second connect timeout
     * and a 20-second read timeout.
     */
    public static final OkHttpClient httpClient;

    public static boolean verifySignature(String payload, String signatureBase64) {
        try {
            // Any exception on the way, such as bad Base64 or a key or provider failure, ends in
            // the catch and yields false.
            byte[] raw = Base64.decode(signatureBase64, 0);
            // Only exactly 64 raw bytes are accepted, so a signature already in DER form is
            // rejected here.
            if (raw.length != 64) {
                return false;
            }
            PublicKey publicKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEqpL56KlYY1laN694fFdS8avaMQkjTW1BUNJl4bRYQ+PTNZY+dK0ryazLWWpQa28ZiC7Pyyu9qvMbBySEkws99g==", 0)));
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(publicKey);
            byte[] bytes = payload.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            signature.update(bytes);
            // The signature arrives as raw r||s (32 bytes each); the verifier expects a DER sequence.
            byte[] r = toDerInteger(java.util.Arrays.copyOfRange(raw, 0, 32));
            byte[] s = toDerInteger(java.util.Arrays.copyOfRange(raw, 32, 64));
            // Each integer becomes tag 2, one length byte and its bytes; at most 33 bytes each, so
            // a one-byte length is always enough.
            byte[] sequence = ArraysKt.plus(ArraysKt.plus(ArraysKt.plus(new byte[]{2, (byte) r.length}, r), new byte[]{2, (byte) s.length}), s);
            // The outer SEQUENCE (tag 48) likewise gets a one-byte length, since the two integers
            // add up to at most 70 bytes.
            return signature.verify(ArraysKt.plus(new byte[]{48, (byte) sequence.length}, sequence));
        } catch (Exception e) {
            return false;
        }
    }

    // Drops leading zero bytes and prepends one zero byte when the high bit is set, so the integer stays positive.
    public static byte[] toDerInteger(byte[] value) {
        // The loop stops one byte short of the end, so at least one byte is always kept. Example:
        // 00 80 … (32 bytes) trims to 31 bytes starting 80, then gains a 00 prefix, back to 32; 00
        // 7F … trims to 31 bytes and stays so.
        int i = 0;
        while (i < value.length - 1 && value[i] == 0) {
            i++;
        }
        byte[] trimmed = java.util.Arrays.copyOfRange(value, i, value.length);
        return (trimmed[0] & 128) != 0 ? ArraysKt.plus(new byte[]{0}, trimmed) : trimmed;
    }

    // Returns null on success, otherwise an error code.
    public static String postToServer(Context context, String path, JSONObject body) {
        Response response;
        // A failure before a response exists, while building the request or during the call,
        // returns "network".
        try {
            Request.Builder builder = new Request.Builder();
            // The server address can be overridden with -Dbarkodlusatis.license.url (tests and tries).
            builder.url(System.getProperty("barkodlusatis.license.url", "https://sales-server.example/api/satis").concat(path));
            String json = body.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            builder.method("POST", RequestBody.create(json, MediaType.parse("application/json; charset=utf-8")));
            Request request = builder.build();
            response = httpClient.newCall(request).execute();
        } catch (Exception e) {
            return "network";
        }
        try {
            String result;
            try {
                ResponseBody responseBody = response.body();
                // A missing body becomes empty text, whose parse fails and leaves reply null.
                String text = responseBody != null ? responseBody.string() : "";
                JSONObject reply = null;
                try {
                    reply = new JSONObject(text);
                } catch (Exception e) {
                    // The response body is not JSON.
                }
                // A success status with a body that is not JSON falls into the error branch and
                // returns "http_" plus the code, e.g. "http_200".
                if (response.isSuccessful() && reply != null) {
                    // optString gives an empty string for a missing key, so a reply without a
                    // signature fails the 64-byte length check and yields "bad_signature".
                    String signedPayload = reply.optString("p");
                    String signature = reply.optString("sig");
                    Intrinsics.checkNotNull(signedPayload);
                    Intrinsics.checkNotNull(signature);
                    if (!verifySignature(signedPayload, signature)) {
                        result = "bad_signature";
                    } else {
                        // Nothing is written unless the signature verified; apply writes in the
                        // background, and son_kontrol records the time of this successful check.
                        context.getSharedPreferences("lisans_sunucu", 0).edit().putString("p", signedPayload)
                                .putString("sig", signature).putLong("son_kontrol", System.currentTimeMillis()).apply();
                        result = null;
                    }
                } else {
                    // The server's own "error" text wins; without it, e.g. a 403 with no error
                    // field, the result is "http_403".
                    String error = reply != null ? reply.optString("error") : null;
                    if (error != null && error.length() != 0) {
                        result = error;
                    } else {
                        result = "http_" + response.code();
                    }
                }
            } catch (Throwable thrown) {
                // closeFinally closes the response and then the error is rethrown; the outer catch
                // turns any Exception into "network".
                CloseableKt.closeFinally(response, thrown);
                throw thrown;
            }
            response.close();
            return result;
        } catch (Exception e) {
            return "network";
        }
    }

    public static String activate(Context context, String key) {
        try {
            Intrinsics.checkNotNullParameter(key, "key");
            JSONObject request = new JSONObject().put("d", DialogUtil.deviceHash(context));
            // The key is trimmed, upper-cased in the root locale and stripped of all whitespace,
            // so " ab12 cd34 " is sent as "AB12CD34".
            String string = StringsKt.trim((CharSequence) key).toString();
            Locale locale = Locale.ROOT;
            String upperCase = string.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            Pattern whitespace = Pattern.compile("\\s+");
            Intrinsics.checkNotNullExpressionValue(whitespace, "compile(...)");
            String normalizedKey = whitespace.matcher(upperCase).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(normalizedKey, "replaceAll(...)");
            JSONObject requestWithKey = request.put("key", normalizedKey);
            Intrinsics.checkNotNull(requestWithKey);
            return postToServer(context, "/activate", requestWithKey);
        } catch (Throwable thrown) {
            // Checked exceptions from the JSON calls pass through unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null when nothing is stored, the signature is missing or does not verify, the device
     * hash differs, or any required field is missing or not a number.
     */
    public static StoredLicense getStoredLicense(Context context) {
        String payload = context.getSharedPreferences("lisans_sunucu", 0).getString("p", null);
        if (payload == null) {
            return null;
        }
        String signature = context.getSharedPreferences("lisans_sunucu", 0).getString("sig", null);
        if (signature == null || !verifySignature(payload, signature)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(payload);
            // The payload carries the device hash, so a stored pair from another device is refused
            // even with a valid signature.
            if (!Intrinsics.areEqual(jsonObject.optString("d"), DialogUtil.deviceHash(context))) {
                return null;
            }
            String status = jsonObject.getString("s");
            Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
            long firstSeen = jsonObject.getLong("fs");
            long trialEnd = jsonObject.getLong("te");
            long now = jsonObject.getLong("now");
            long expiry = jsonObject.getLong("exp");
            String licenseKey = jsonObject.optString("k");
            // An empty "k" value is treated as no key at all.
            if (licenseKey.length() == 0) {
                licenseKey = null;
            }
            return new StoredLicense(status, firstSeen, trialEnd, now, expiry, licenseKey);
        } catch (Exception e) {
            return null;
        }
    }

    public static String checkLicense(Context context) {
        try {
            // The body carries the device hash, the app version name, the first-run time and part
            // of the signing hash.
            JSONObject request = new JSONObject().put("d", DialogUtil.deviceHash(context)).put("v", UpdateChecker.getVersionName(context));
            SharedPreferences sharedPreferences = context.getSharedPreferences("trial", 0);
            long first = sharedPreferences.getLong("first", 0L);
            // The first-run time is saved on the first call, or whenever the stored value is not
            // positive, so later calls send the same value.
            if (first <= 0) {
                first = System.currentTimeMillis();
                sharedPreferences.edit().putLong("first", first).apply();
            }
            JSONObject requestWithFirst = request.put("f", first);
            String signingHash = SignatureVerifier.getSigningHash(context);
            // Only the first 16 characters of the signing hash are sent; without a hash an empty
            // string goes in its place.
            JSONObject requestWithSigning = requestWithFirst.put("sg", signingHash != null ? StringsKt.take(signingHash, 16) : "");
            Intrinsics.checkNotNull(requestWithSigning);
            String result = postToServer(context, "/check", requestWithSigning);
            // A pending license_key is handled only after a successful check, whose reply
            // postToServer has just stored. If that stored license already says "licensed", the
            // key is dropped; otherwise activation is tried and the key is dropped only when
            // activation returns null, so a failed activation keeps it for the next call.
            if (result == null) {
                SharedPreferences trialPreferences = context.getSharedPreferences("trial", 0);
                String licenseKey = trialPreferences.getString("license_key", null);
                if (licenseKey != null) {
                    StoredLicense storedLicense = getStoredLicense(context);
                    if (Intrinsics.areEqual(storedLicense != null ? storedLicense.status : null, "licensed")) {
                        context.getSharedPreferences("trial", 0).edit().remove("license_key").apply();
                    } else if (activate(context, licenseKey) == null) {
                        context.getSharedPreferences("trial", 0).edit().remove("license_key").apply();
                    }
                }
            }
            // The caller gets the check result; the outcome of any activation above is not part of
            // it.
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // method never returns normally.
        throw (T) thrown;
    }

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.connectTimeout(15L, timeUnit);
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        builder.readTimeout(20L, timeUnit);
        httpClient = new OkHttpClient(builder);
    }
}
