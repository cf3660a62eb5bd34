// Stand-in for androidx.fragment.app.DialogFragment: the framework's DialogFragment, shown through the
// activity's (framework) FragmentManager.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {
}
