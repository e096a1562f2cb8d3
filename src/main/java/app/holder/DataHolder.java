/*
 * Holds one value tagged by an integer type, and each group of methods casts that value to the one
 * class its role needs, so callers must pair each method with an instance built for that role.
 * Constructors fix both fields, and the final fields never change afterwards. Most roles just read
 * the value and forward to it. A few hold real logic: posting a gzipped JSON log batch over HTTP,
 * checking work constraints against a list of controllers, finding device quirks in a list,
 * computing a bounding box from barcode corner points, and sending parcels through a binder proxy.
 */
package app.holder;

import android.content.ClipData;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;
import android.os.Parcel;
import android.util.Log;
import android.util.Size;
import android.view.ContentInfo;
import android.view.Surface;

import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.d0_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import events.EventSource;
import events.SetupDialogListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import builder.HttpRequest;

import image.DialogUtil;
import image.SizedImage;

import camera.CaptureTags;
import camera.DeviceQuirk;
import camera.ImageAvailableListener;
import camera.RequestBuilder;

import app.actions.BarcodeAnalyzer;
import app.misc.BarcodeInfo;
import app.misc.ComponentHolder;
import app.misc.DebugLog;
import app.misc.LibraryType;
import app.misc.ScanOptions;
import app.misc.ScanResult;

import api.ApiCall;
import binder.BaseProxy;
import client.ServiceClient;
import client.ServiceProxy;
import collections.CollectionUtils;
import collections.Iterables;
import compat.ContentCompat;
import constraints.ConstraintFormatter;
import constraints.ConstraintLog;
import controllers.ConstraintController;
import controllers.NetworkController;
import controllers.NetworkStateController;
import controllers.TrackerController;
import encoders.DataEncoder;
import encoding.EncodingException;
import env.Environment;
import function.Mapper;
import com.google.common.util.concurrent.ListenableFuture;
import imageinfo.ImageInfoHolder;
import json.EncoderSettings;
import json.JsonEncoderContext;
import logger.Logger;
import options.OptionsBuilder;
import parcels.ParcelData;
import parcelutil.ParcelHelper;
import payload.LogBatch;
import payload.LogResponse;
import pool.IdlePool;
import profile.InstallCallback;
import quirks.DeviceQuirks;
import scheduler.TaskScheduler;
import service.ApiClient;
import service.ApiHandle;
import service.ApiProxy;
import service.ApiRequest;
import service.ResultCallback;
import sql.SqlProgram;
import sql.SqlQuery;
import threads.NamedThreadFactory;
import trackers.BatteryTracker;
import trackers.ConstraintTracker;
import transport.SendResponse;
import transport.TransportBackend;
import vision.DetectedBarcode;
import work.BackendRequest;
import work.DriveFolderService;
import work.WorkItem;

public final class DataHolder implements AsyncFunction, androidx.activity.result.b_2, InstallCallback, EventSource, ApiCall, ContentCompat, SqlQuery, FutureCallback, RequestBuilder, BarcodeInfo, DetectedBarcode {
    // Selects which of the implemented roles this instance serves.
    public final int type;
    /**
     * Role-specific payload; its runtime class must match the cast used by whichever method is
     * called, or a ClassCastException results.
     */
    public final Object value;

    public DataHolder(int i) {
        this.type = i;
        // Types 6, 9, 13, 16 and 21 build their own value; every other type gets a nested
        // DataHolder(6), which clearPending later reaches through.
        switch (i) {
            case 6:
                this.value = new Task();
                break;
            case 9:
                this.value = new IdlePool(TaskScheduler.INSTANCE);
                break;
            case 13:
                this.value = new LinkedHashSet();
                break;
            case 16:
                this.value = new Object();
                break;
            case 21:
                this.value = (SmallDisplaySizeQuirk) DeviceQuirks.QUIRKS.getQuirk(SmallDisplaySizeQuirk.class);
                break;
            default:
                this.value = new DataHolder(6);
                break;
        }
    }

    public DataHolder(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    /**
     * The handle argument is not kept; only the request is stored, for the default branch of
     * accept.
     */
    public DataHolder(ApiHandle apiHandle, ApiRequest apiRequest) {
        this.type = 17;
        this.value = apiRequest;
    }

    public DataHolder(String str) {
        this.type = 23;
        this.value = str;
    }

    public DataHolder(List list) {
        this.type = 27;
        // Copied into an ArrayList so the ArrayList casts in getQuirk, containsInstanceOf and
        // describeTypes hold whatever List type the caller passes, and later changes to the
        // caller's list are not seen here.
        this.value = new ArrayList(list);
    }

    public DataHolder(DataHolder dataHolder) {
        this.type = 22;
        // Takes from another quirk-list holder the first quirk whose class is exactly
        // CaptureSessionOnClosedNotCalledQuirk, or null if there is none.
        this.value = (CaptureSessionOnClosedNotCalledQuirk) dataHolder.getQuirk(CaptureSessionOnClosedNotCalledQuirk.class);
    }

    public DataHolder(DriveFolderService driveFolderService) {
        this.type = 8;
        // The same network tracker instance backs five of the seven controllers; the order of this
        // list is the order in which areConstraintsMet checks and logs them.
        ConstraintTracker networkTracker = (ConstraintTracker) driveFolderService.networkTracker;
        this.value = CollectionUtils.listOf(new ConstraintController[]{new TrackerController((ConstraintTracker) driveFolderService.chargingTracker, 0), new TrackerController((BatteryTracker) driveFolderService.batteryTracker), new TrackerController((ConstraintTracker) driveFolderService.storageTracker, 4), new TrackerController(networkTracker, 2), new TrackerController(networkTracker, 3), new NetworkController(networkTracker), new NetworkStateController(networkTracker)});
    }

    public DataHolder(NamedThreadFactory threadFactory) {
        this.type = 12;
        // Zero core threads, an unbounded maximum and a SynchronousQueue: each task is handed
        // straight to an idle thread or gets a new one, and threads idle for 60 seconds exit, so
        // the pool shrinks to no threads when unused.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    public DataHolder(ContentInfo contentInfo) {
        this.type = 3;
        // Dereferences the argument so that a null ContentInfo fails here with a
        // NullPointerException rather than in a later accessor.
        contentInfo.getClass();
        this.value = contentInfo;
    }

    public static SizedImage createWrapper(DialogUtil dialogUtil) {
        // Null in gives null out, so acquireLatestImage and acquireNextImage return null when
        // their source yields null.
        if (dialogUtil == null) {
            return null;
        }
        // The size comes from the image's own width and height, and the new image info carries the
        // source timestamp with empty capture tags.
        return new SizedImage(dialogUtil, new Size(dialogUtil.getWidth(), dialogUtil.getHeight()), new ImageInfoHolder(new BarcodeAnalyzer(null, CaptureTags.EMPTY, dialogUtil.getImageInfo().getTimestamp())));
    }

    /**
     * Requires a quirk-list holder; quirks of classes A and B give "A | B", and an empty list
     * gives an empty string.
     */
    public static String describeTypes(DataHolder dataHolder) {
        ArrayList arrayList = new ArrayList();
        Iterator it = ((ArrayList) dataHolder.value).iterator();
        while (it.hasNext()) {
            arrayList.add(((DeviceQuirk) it.next()).getClass().getSimpleName());
        }
        return String.join(" | ", arrayList);
    }

    @Override
    public ListenableFuture apply(Object obj) {
        // Runs the stored mapper on the input within this call and wraps its result as a future
        // through UpdateTask.toFuture.
        return UpdateTask.toFuture(((Mapper) this.value).apply(obj));
    }

    /**
     * Only for holders built by DataHolder(int) with an unlisted type: it completes the Task
     * inside the nested DataHolder(6) with a null result.
     */
    public void clearPending() {
        ((Task) ((DataHolder) this.value).value).setResult(null);
    }

    /**
     * Unlike getQuirk, this also matches subclasses, because isAssignableFrom accepts any class
     * derived from cls; it returns at the first hit.
     */
    public boolean containsInstanceOf(Class cls) {
        Iterator it = ((ArrayList) this.value).iterator();
        while (it.hasNext()) {
            if (cls.isAssignableFrom(((DeviceQuirk) it.next()).getClass())) {
                return true;
            }
        }
        return false;
    }

    public DeviceQuirk getQuirk(Class cls) {
        ArrayList arrayList = (ArrayList) this.value;
        ArrayList matches = new ArrayList();
        for (Object obj : arrayList) {
            // Exact class equality: a subclass of cls is not returned here, even though
            // containsInstanceOf would report it.
            if (((DeviceQuirk) obj).getClass() == cls) {
                matches.add(obj);
            }
        }
        // Every match is gathered, but only the first in list order is returned; the result is
        // null when nothing matches.
        return (DeviceQuirk) (matches.isEmpty() ? null : matches.get(0));
    }

    /**
     * Image-plane role: the buffer and both strides come straight from the wrapped Image.Plane.
     */
    public ByteBuffer getBuffer() {
        return ((Image.Plane) this.value).getBuffer();
    }

    public int getPixelStride() {
        return ((Image.Plane) this.value).getPixelStride();
    }

    public int getRowStride() {
        return ((Image.Plane) this.value).getRowStride();
    }

    @Override
    public int getHeight() {
        return ((androidx.activity.m_2) this.value).b();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public void close() {
        ((androidx.activity.m_2) this.value).close();
    }

    @Override
    public void onSuccess(Object obj) {
        // Expects null, the only value Void can hold; success needs no further action.
        Void result = (Void) obj;
    }

    @Override
    public int getWidth() {
        return ((androidx.activity.m_2) this.value).e();
    }

    @Override
    public SizedImage acquireLatestImage() {
        return createWrapper(((androidx.activity.m_2) this.value).f());
    }

    @Override
    public int getMaxImages() {
        return ((androidx.activity.m_2) this.value).g();
    }

    @Override
    public Point[] getCornerPoints() {
        // Returns the ScanResult's own array, not a copy, so changes made by a caller are visible
        // to computeBounds.
        return ((ScanResult) this.value).points;
    }

    @Override
    public Rect computeBounds() {
        // Bounding box of the corner points; for example, (3,5), (10,2) and (7,9) give Rect(3, 2,
        // 10, 9). Null points give null.
        Point[] cornerPoints = getCornerPoints();
        if (cornerPoints == null) {
            return null;
        }
        // Starting at the opposite extremes lets the first point set all four bounds; with an
        // empty array they stay there, giving left MAX_VALUE and right MIN_VALUE.
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : cornerPoints) {
            int x = point.x;
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            int y = point.y;
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    @Override
    public int getFormat() {
        return ((ScanResult) this.value).type;
    }

    @Override
    public Surface getSurface() {
        return ((androidx.activity.m_2) this.value).getSurface();
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((androidx.activity.m_2) this.value).h();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public ContentInfo getWrapped() {
        // Returns the same ContentInfo that getClip, getFlags and getSource read from.
        return (ContentInfo) this.value;
    }

    @Override
    public String getSql() {
        // SQL-query role: the stored string is the whole statement.
        return (String) this.value;
    }

    /**
     * Binds no arguments, so the statement from getSql runs as written.
     */
    @Override
    public void bindTo(SqlProgram program) {
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public int getImageFormat() {
        return ((androidx.activity.m_2) this.value).p();
    }

    public void runPendingActions() {
        ((androidx.fragment.app.p_2) this.value).N.M();
    }

    @Override
    public SizedImage acquireNextImage() {
        return createWrapper(((androidx.activity.m_2) this.value).r());
    }

    @Override
    public String getText() {
        return ((ScanResult) this.value).text;
    }

    @Override
    public int getOrientation() {
        return ((ScanResult) this.value).orientation;
    }

    @Override
    public void accept(Object client, Object resultSource) {
        // Checked exceptions from the binder calls pass through rethrow, so accept can throw them
        // without a throws clause.
        try {
            int type = this.type;
            Object value = this.value;
            switch (type) {
                // Type 14 sends the ParcelData as a one-way transaction with code 1 and no reply
                // parcel, then completes the task with null at once, since a one-way call returns
                // nothing to wait for.
                case 14: {
                    com.google.android.gms.common.internal.a_2 gmsClient = (ServiceClient) client;
                    TaskCompletionSource source = (TaskCompletionSource) resultSource;
                    BaseProxy proxy = (ServiceProxy) gmsClient.q();
                    ParcelData data = (ParcelData) value;
                    Parcel parcel = Parcel.obtain();
                    // The interface token is written first so the remote side can check the
                    // descriptor before it reads the payload.
                    parcel.writeInterfaceToken(proxy.descriptor);
                    ParcelHelper.writeParcelable(parcel, data);
                    try {
                        proxy.remote.transact(1, parcel, null, 1);
                    } finally {
                        // Recycled in finally so the pooled parcel is returned even when transact
                        // throws; in that case the task is left incomplete and the exception
                        // propagates.
                        parcel.recycle();
                    }
                    source.setResult(null);
                    return;
                }
                // For other types the request is preceded by a ResultCallback binder, so the
                // remote side completes the task through that callback rather than here.
                default: {
                    com.google.android.gms.common.internal.a_2 gmsClient = (ApiClient) client;
                    TaskCompletionSource source = (TaskCompletionSource) resultSource;
                    ResultCallback callback = new ResultCallback(source, 0);
                    BaseProxy proxy = (ApiProxy) gmsClient.q();
                    ApiRequest request = (ApiRequest) value;
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(proxy.descriptor);
                    int tag = ParcelHelper.tag;
                    parcel.writeStrongBinder(callback);
                    ParcelHelper.writeParcelable(parcel, request);
                    proxy.transactOneway(parcel, 1);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Maps the install result code to its name and then sets the code on the receiver. For
     * example, 7 logs RESULT_IO_EXCEPTION at error level with obj as the Throwable, while 1 logs
     * RESULT_INSTALL_SUCCESS at debug level.
     */
    @Override
    public void onResult(int i, Object obj) {
        String message;
        switch (i) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Code 9 and any unknown code log an empty message.
            default:
                message = "";
                break;
        }
        // Only codes 6, 7 and 8 cast obj to a Throwable; for every other code obj is ignored.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) obj);
        }
        ((ProfileInstallReceiver) this.value).setResultCode(i);
    }

    @Override
    public SetupDialogListener buildRequest() {
        // Builds a setup request whose library type follows Environment.isThick and whose
        // component wraps the stored ScanOptions.
        HttpRequest httpRequest = new HttpRequest(10);
        LibraryType libraryType = Environment.isThick() ? LibraryType.TYPE_THICK : LibraryType.TYPE_THIN;
        ScanOptions scanOptions = (ScanOptions) this.value;
        httpRequest.type = libraryType;
        OptionsBuilder optionsBuilder = new OptionsBuilder(0);
        optionsBuilder.options = scanOptions;
        httpRequest.component = new ComponentHolder(optionsBuilder);
        return new SetupDialogListener(httpRequest, 0);
    }

    @Override
    public void q(Object obj) {
        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) obj;
        d0_2 fragmentManager = (d0_2) this.value;
        // Pairs the result with the first entry polled from the manager; when there is no entry,
        // the result is dropped with a warning.
        a0_2 launchedInfo = (a0_2) fragmentManager.C.pollFirst();
        if (launchedInfo == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String str = launchedInfo.K;
        int i = launchedInfo.L;
        // The entry has already been removed, so if no fragment is found under its key, the result
        // is only logged and then lost.
        androidx.fragment.app.n_2 fragment = fragmentManager.c_2.h(str);
        if (fragment != null) {
            fragment.s(i, result.K, result.L);
            return;
        }
        Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + str);
    }

    /**
     * Registers a wrapper built from this holder and the listener, to be run on the given
     * executor.
     */
    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        ((androidx.activity.m_2) this.value).s(new androidx.camera.lifecycle.c(this, 12, listener), executor);
    }

    /**
     * Posts the stored log batch as gzipped JSON and maps the outcome to a SendResponse. A 200
     * parses the server's wait time; 301, 302 and 307 carry the Location URL back to the caller;
     * any other status returns with no URL and zero wait.
     */
    public SendResponse sendRequest(BackendRequest backendRequest) throws IOException {
        TransportBackend backend = (TransportBackend) this.value;
        String logTag = "TransportRuntime.".concat("CctTransportBackend");
        URL url = (URL) backendRequest.url;
        DebugLog.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The 30-second connect timeout is fixed, while the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed, so the status and Location header can be returned to the
        // caller.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/2.3.3 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) backendRequest.apiKey;
        // The API key header is sent only when the request carries one.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Opening the output stream connects, so connection failures land in this try's catches;
        // closing the gzip stream writes its trailer before the response is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            DataEncoder dataEncoder = backend.dataEncoder;
            LogBatch logBatch = (LogBatch) backendRequest.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderSettings settings = (EncoderSettings) dataEncoder.config;
            JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
            encoderContext.add(logBatch);
            encoderContext.finish();
            // Pushes buffered JSON into the gzip stream before the resources close; otherwise
            // output still held in the writer would never be sent.
            encoderContext.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.e(logTag, "Couldn't open connection, returning with 500", e);
            return new SendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.e(logTag, "Couldn't encode request, returning with 400", e);
            return new SendResponse(400, null, 0L);
        }
        // A failure while reading the status propagates as IOException to the caller.
        int responseCode = httpURLConnection.getResponseCode();
        Log.i(logTag, androidx.activity.e_2.j(responseCode, "Status Code: "));
        Log.i(logTag, "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        Log.i(logTag, "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new SendResponse(responseCode, null, 0L);
            }
            try (InputStream inputStream = httpURLConnection.getInputStream();
                    InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                // For example, a 200 body that parses to a wait of 5000 gives SendResponse(200,
                // null, 5000).
                long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
                return new SendResponse(responseCode, null, waitMillis);
            }
        }
        // Reached only for 301, 302 or 307, whose Location header becomes the returned URL.
        String headerField = httpURLConnection.getHeaderField("Location");
        return new SendResponse(responseCode, new URL(headerField), 0L);
    }

    /**
     * Returns true when no controller blocks the item; a controller blocks it when it applies to
     * the item and its tracker's current state counts as constrained. An empty list therefore
     * gives true, and any blockers are logged with the work id before false is returned.
     */
    public boolean areConstraintsMet(WorkItem workItem) {
        Iterable controllers = (List) this.value;
        ArrayList matched = new ArrayList();
        for (Object item : controllers) {
            ConstraintController controller = (ConstraintController) item;
            if (controller.hasConstraint(workItem) && controller.isConstrained(controller.tracker.getState())) {
                matched.add(item);
            }
        }
        if (!matched.isEmpty()) {
            Logger.get().debug(ConstraintLog.TAG, "Work " + workItem.id + " constrained by " + Iterables.joinToString(matched, null, ConstraintFormatter.INSTANCE, 31));
        }
        return matched.isEmpty();
    }

    @Override
    public void onFailure(Throwable th) {
        // Failure only closes the stored image; anything close throws escapes unchecked through
        // rethrow.
        try {
            ((DialogUtil) this.value).close();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        int i = this.type;
        Object obj = this.value;
        // Only type 3 has a custom form, wrapping the ContentInfo as ContentInfoCompat{...}; other
        // types use Object's default.
        switch (i) {
            case 3:
                return "ContentInfoCompat{" + ((ContentInfo) obj) + "}";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable is thrown as is; the RuntimeException return
        // type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
