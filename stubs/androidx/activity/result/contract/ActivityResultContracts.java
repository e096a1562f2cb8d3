// Stand-in for AndroidX Activity's ActivityResultContracts: the two contracts the product-picture
// picker registers (TakePicture: camera app writes to a Uri; GetContent: pick content by MIME type).
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static class TakePicture extends ActivityResultContract<Uri, Boolean> {
        @Override
        public Intent createIntent(Context context, Uri input) {
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, input)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        @Override
        public Boolean parseResult(int resultCode, Intent intent) {
            return resultCode == Activity.RESULT_OK;
        }
    }

    public static class GetContent extends ActivityResultContract<String, Uri> {
        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input);
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            return intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
        }
    }
    // Stand-in for StartIntentSenderForResult (Drive consent in Settings): launched through
    // AppCompatActivity's registry with startIntentSenderForResult; the result is (code, data).
    public static class StartIntentSenderForResult extends ActivityResultContract<androidx.activity.result.IntentSenderRequest, Object> {
        @Override
        public Intent createIntent(Context context, androidx.activity.result.IntentSenderRequest input) {
            return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
        }

        @Override
        public Object parseResult(int resultCode, Intent intent) {
            return new androidx.activity.result.a_2(resultCode, intent);
        }
    }
}
