package androidx.emoji2.text;

import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.futures.FutureChain;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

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
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public UiRunnable(FutureChain providerFuture, CameraScanner scanner, PreviewView previewView, int kind) {
        this.kind = kind;
        this.first = providerFuture;
        this.second = scanner;
        this.third = previewView;
    }

    public UiRunnable(UpdateCheckCallback callback, Ref.ObjectRef info, Ref.ObjectRef error, int kind) {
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
                PreviewView previewView = (PreviewView) this.third;
                try {
                    ProcessCameraProvider provider = (ProcessCameraProvider) ((FutureChain) this.first).get();
                    scanner.cameraProvider = provider;
                    Preview preview = new Preview();
                    preview.setSurfaceProvider(previewView);
                    ImageAnalysis analysis = new ImageAnalysis(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
                    BarcodeAnalyzer analyzer = new BarcodeAnalyzer(scanner.host, new CallbackDispatcher(0, scanner));
                    analysis.setAnalyzer(scanner.executor, analyzer);
                    provider.unbindAll();
                    scanner.camera = provider.bindToLifecycle(scanner.host, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
                    scanner.analyzer = analyzer;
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
