/*
 * Talks to the Drive v3 REST API with one bearer token to keep backups in a single folder.
 * ensureFolder resolves the folder id, and uploadFile, listFiles and deleteFile then work on files
 * inside it. Every request goes through authorize, and all instances share one OkHttp client with
 * a 15-second connect timeout and a 60-second read timeout. ensureFolder and listFiles turn
 * failures into null, but uploadFile and deleteFile let network IOExceptions reach the caller.
 */
package app.drive;

import app.actions.DriveFile;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's Google Drive client (REST v3 over OkHttp) for one access token. It keeps the backups
 * in one folder of the user's Drive. The base URL is read from the system property
 * "barkodlusatis.drive.url" (default Google's).
 */
public final class DriveFolderService {
    public static final String FOLDER_NAME = "Barkodlu Satış Yedek";
    static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    static final OkHttpClient sharedClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public final String accessToken;
    public final OkHttpClient client = sharedClient;
    public final String baseUrl = System.getProperty("barkodlusatis.drive.url", "https://www.googleapis.com");

    public DriveFolderService(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Adds the bearer token to a request. */
    public Request.Builder authorize(Request.Builder request) {
        return request.header("Authorization", "Bearer " + accessToken);
    }

    /** The stored folder when it still exists, else the folder found by name, else a new one; null on failure. */
    public String ensureFolder(String folderId) {
        try {
            // A stored id is reused only when Drive answers successfully and the file is not
            // trashed. Any error status makes getJson return null, so the code falls through to a
            // search by name.
            if (folderId != null && !folderId.isEmpty()) {
                JSONObject f = getJson(baseUrl + "/drive/v3/files/" + folderId + "?fields=id,trashed");
                if (f != null && !f.optBoolean("trashed")) return folderId;
            }
            // The query wraps the name in single quotes, so any quote inside it is
            // backslash-escaped. The current name has none.
            String q = "name='" + FOLDER_NAME.replace("'", "\\'") + "' and mimeType='" + FOLDER_MIME + "' and trashed=false";
            JSONObject found = getJson(baseUrl + "/drive/v3/files?fields=files(id)&q=" + enc(q));
            // When several folders share the name, the first one in Drive's answer is taken.
            if (found != null && found.getJSONArray("files").length() > 0) {
                return found.getJSONArray("files").getJSONObject(0).getString("id");
            }
            JSONObject meta = new JSONObject().put("name", FOLDER_NAME).put("mimeType", FOLDER_MIME);
            // Only metadata is posted, and the folder MIME type makes Drive create a folder. A
            // non-success status yields null.
            Request.Builder create = new Request.Builder().url(baseUrl + "/drive/v3/files?fields=id")
                    .post(RequestBody.create(meta.toString(), MediaType.get("application/json; charset=utf-8")));
            try (Response r = client.newCall(authorize(create).build()).execute()) {
                return r.isSuccessful() ? new JSONObject(r.body().string()).getString("id") : null;
            }
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    /** Uploads the file into the folder under the given name (multipart upload). */
    public boolean uploadFile(String folderId, String name, File file) throws IOException {
        try {
            // The parents entry makes the upload land inside the folder. The multipart/related
            // body carries the metadata part first and the file bytes second.
            JSONObject meta = new JSONObject().put("name", name).put("parents", new JSONArray().put(folderId));
            MultipartBody body = new MultipartBody.Builder().setType(MediaType.get("multipart/related"))
                    .addPart(RequestBody.create(meta.toString(), MediaType.get("application/json; charset=utf-8")))
                    .addPart(RequestBody.create(file, MediaType.get("application/octet-stream")))
                    .build();
            Request.Builder upload = new Request.Builder()
                    .url(baseUrl + "/upload/drive/v3/files?uploadType=multipart&fields=id").post(body);
            try (Response r = client.newCall(authorize(upload).build()).execute()) {
                return r.isSuccessful();
            }
        } catch (org.json.JSONException e) {
            // JSON errors are rewrapped so that callers handle a single exception type.
            throw new IOException(e.getMessage(), e);
        }
    }

    /** The folder's files, newest first, as DriveFile records; null on failure. */
    public ArrayList listFiles(String folderId) {
        try {
            String q = "'" + folderId + "' in parents and trashed=false";
            JSONObject list = getJson(baseUrl + "/drive/v3/files?pageSize=1000&orderBy=" + enc("modifiedTime desc")
                    + "&fields=" + enc("files(id,name,modifiedTime,size)") + "&q=" + enc(q));
            if (list == null) return null;
            ArrayList rows = new ArrayList();
            JSONArray files = list.getJSONArray("files");
            // The pattern stops at seconds. DateFormat.parse(String) ignores the trailing fraction
            // and "Z", and UTC is set to match. A missing or malformed value leaves modified at 0.
            SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
            for (int i = 0; i < files.length(); i++) {
                JSONObject f = files.getJSONObject(i);
                long modified = 0L;
                try {
                    modified = rfc3339.parse(f.optString("modifiedTime")).getTime();
                } catch (java.text.ParseException ignored) {
                }
                rows.add(new DriveFile(f.getString("id"), f.optString("name"), modified, f.optString("size")));
            }
            return rows;
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }

    public boolean deleteFile(String fileId) throws IOException {
        Request.Builder delete = new Request.Builder().url(baseUrl + "/drive/v3/files/" + fileId).delete();
        try (Response r = client.newCall(authorize(delete).build()).execute()) {
            return r.isSuccessful();
        }
    }

    /**
     * A non-success status gives null, while network failures and unparsable bodies throw; each
     * public method handles these in its own way.
     */
    private JSONObject getJson(String url) throws IOException, org.json.JSONException {
        try (Response r = client.newCall(authorize(new Request.Builder().url(url)).build()).execute()) {
            return r.isSuccessful() ? new JSONObject(r.body().string()) : null;
        }
    }

    private static String enc(String s) {
        try {
            // URLEncoder writes spaces as "+", so "modifiedTime desc" would become
            // "modifiedTime+desc"; the replace turns this into "modifiedTime%20desc". UTF-8 is a
            // standard charset, so the catch is not expected to run.
            return URLEncoder.encode(s, StandardCharsets.UTF_8.name()).replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
