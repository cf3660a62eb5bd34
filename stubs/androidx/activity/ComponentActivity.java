// Stand-in for androidx.activity.ComponentActivity: the activity result API on the framework's
// startActivityForResult / onActivityResult.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

public class ComponentActivity extends Activity {
    private final List<BiConsumer<Integer, Intent>> resultHandlers = new ArrayList<>();

    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
                                                                           ActivityResultCallback<O> callback) {
        final int requestCode = resultHandlers.size();
        resultHandlers.add((resultCode, data) -> callback.onActivityResult(contract.parseResult(resultCode, data)));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode >= 0 && requestCode < resultHandlers.size()) {
            resultHandlers.get(requestCode).accept(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
