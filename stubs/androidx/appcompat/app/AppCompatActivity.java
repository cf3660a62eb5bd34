// Stand-in for androidx.appcompat.app.AppCompatActivity: the base of the payment SDK's screens, on the
// androidx.activity.ComponentActivity stand-in (the framework's Activity with the activity result API).
package androidx.appcompat.app;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {
}
