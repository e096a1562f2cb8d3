package androidx.emoji2.text;

import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.e_2;

import app.actions.BarcodeAnalyzer;
import app.actions.CallbackDispatcher;
import app.actions.CameraScanner;
import app.actions.UpdateCheckCallback;
import app.misc.Strings;

import kotlin.jvm.internal.Ref;

/**
 * Runnables posted by the app; kind chooses the body. Kind 1 binds the camera once the camera
 * provider is ready: preview into the scanner's preview view, analysis (latest frame only, on the
 * scanner's executor) into a BarcodeAnalyzer whose results go to CallbackDispatcher kind 0.
 * Kind 2 hands an update check's result and error to its callback on the UI thread.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public k_2(a0.d_2 providerFuture, CameraScanner scanner, k0.k_2 previewView, int kind) {
        this.kind = kind;
        this.first = providerFuture;
        this.second = scanner;
        this.third = previewView;
    }

    public k_2(UpdateCheckCallback callback, Ref.ObjectRef info, Ref.ObjectRef error, int kind) {
        this.kind = kind;
        this.first = callback;
        this.second = info;
        this.third = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                CameraScanner scanner = (CameraScanner) this.second;
                k0.k_2 previewView = (k0.k_2) this.third;
                try {
                    e_2 provider = (e_2) ((a0.d_2) this.first).get();
                    scanner.cameraProvider = provider;
                    Preview preview = new Preview();
                    preview.setSurfaceProvider(previewView);
                    ImageAnalysis analysis = new ImageAnalysis(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
                    BarcodeAnalyzer analyzer = new BarcodeAnalyzer(scanner.host, new CallbackDispatcher(0, scanner));
                    analysis.setAnalyzer(scanner.executor, analyzer);
                    provider.f();
                    scanner.camera = provider.bindToLifecycle(scanner.host, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
                    scanner.scanner = analyzer;
                    scanner.active = true;
                } catch (Exception e) {
                    Toast.makeText(scanner.host, Strings.localized("Kamera açılamadı: ", "Could not open the camera: ") + e.getMessage(), Toast.LENGTH_LONG).show();
                    scanner.stop();
                }
                return;
            }
            default:
                ((UpdateCheckCallback) this.first).invoke(((Ref.ObjectRef) this.second).element, ((Ref.ObjectRef) this.third).element);
        }
    }
}
