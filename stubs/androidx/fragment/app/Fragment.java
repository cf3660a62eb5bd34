// Stand-in for androidx.fragment.app.Fragment: the framework's Fragment, which has every member the
// payment SDK's card screens call; their activity shows them through its (framework) FragmentManager.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
