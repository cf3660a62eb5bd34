/*
 * Abstract activity that hosts the main payment WebView with its top bar, bottom bar and
 * navigation buttons, and acts as the WebViewPaymentView for a SecureWebViewBasePresenterImpl
 * created in onCreate. onCreate sets the layout, builds the presenter, then calls restoreState and
 * initViews through presenterImpl.view. initViews wires the WebView settings, the JavaScript
 * bridge and both clients. Back, forward and close act on getLastWebView() first, otherwise on the
 * main WebView. PiaTheme colors are reapplied on each resume, and onDestroy tears the WebView
 * down.
 */
package app.payment.auth.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.payment.base.BaseActivity;
import app.payment.base.BasePresenter;
import app.payment.ui.LocaleContextWrapper;

import eu.quamera.pia.PiaInterfaceConfiguration;
import eu.quamera.pia.R;
import eu.quamera.pia.ui.themes.PiaTheme;
import eu.quamera.pia.ui.webview.base.SecureWebViewBasePresenterImpl;
import eu.quamera.pia.utils.FileLogger;

/* Base activity for payment pages shown in a WebView.
 * Subclasses decide whether the page can be cancelled and handle
 * app switching redirect URLs in {@link SecureWebViewBaseActivity#handleRedirect(String)}
 */
public abstract class SecureWebViewBaseActivity extends BaseActivity implements WebViewPaymentView,
        View.OnClickListener {

    public static final String TAG = SecureWebViewBaseActivity.class.getSimpleName();

    public RelativeLayout topBar;
    public ProgressBar progressBar;
    public ImageView backButton;
    public ImageView forwardButton;
    public LinearLayout bottomBar;
    public ImageView closeButton;
    public FrameLayout contentFrame;

    /**
     * Typed as WebViewCallback but cast to SecureWebViewBasePresenterImpl everywhere, so it must
     * be that class. onDestroy sets it to null.
     */
    public WebViewCallback presenter;
    public WebView webView;

    /**
     * Icon tint. restoreState sets it before initViews applies it, and onResume refreshes it from
     * the theme.
     */
    public int tintColor;

    /**
     * Read from the bundle_redirect_ok extra or saved state. PaymentWebViewClient matches result
     * URLs against it, and null turns that matching off.
     */
    public String redirectOkUrl;

    @Override
    public void initViews() {
        topBar = findViewById(R.id.l);
        findViewById(R.id.H);
        bottomBar = findViewById(R.id.g);
        contentFrame = findViewById(R.id.E);
        webView = findViewById(R.id.D);
        progressBar = findViewById(R.id.x);
        backButton = findViewById(R.id.a);
        forwardButton = findViewById(R.id.d);
        closeButton = findViewById(R.id.c);

        // The presenter must already exist, which onCreate ensures by creating it before calling
        // initViews.
        final SecureWebViewBasePresenterImpl presenter = (SecureWebViewBasePresenterImpl) this.presenter;

        presenter.webView = this.webView;
        presenter.setIconResource(R.drawable.f);

        // JavaScript is needed for the HTMLInterceptor bridge the web clients call when a page
        // finishes. Multiple-window support plus automatic window opening lets window.open reach
        // NewWindowChromeClient.onCreateWindow.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.addJavascriptInterface(presenter.new HTMLInterceptor(), "HTMLInterceptor");
        webView.setWebChromeClient(new NewWindowChromeClient(presenter));
        webView.setWebViewClient(new PaymentWebViewClient(presenter, webView));

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // mutate() gives each button its own drawable state, so the color filter does not spread
        // to other users of the same drawable.
        backButton.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        forwardButton.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        webView.clearCache(true);
    }

    @Override
    public void onBackPressed() {

        // When getLastWebView() returns a WebView, back goes to the presenter's removeLastWebView()
        // instead of closing the activity.
        if (((SecureWebViewBasePresenterImpl) presenter).getLastWebView() != null) {
            ((SecureWebViewBasePresenterImpl) presenter).removeLastWebView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {

        final WebView webView;

        // Back and forward act on getLastWebView()'s WebView when there is one, otherwise on
        // webView. When there is no history in that direction, the click is ignored.
        if (v.getId() == R.id.a) {

            if (((SecureWebViewBasePresenterImpl) presenter).getLastWebView() != null) {

                if (!((SecureWebViewBasePresenterImpl) presenter).getLastWebView().canGoBack()) {
                    return;
                }

                webView = ((SecureWebViewBasePresenterImpl) presenter).getLastWebView();
            } else {
                if (((SecureWebViewBasePresenterImpl) presenter).webView == null || !((SecureWebViewBasePresenterImpl)
                        presenter).webView.canGoBack()) {
                    return;
                }

                webView = ((SecureWebViewBasePresenterImpl) presenter).webView;
            }

            webView.goBack();

        } else if (v.getId() == R.id.d) {

            if (((SecureWebViewBasePresenterImpl) presenter).getLastWebView() != null) {

                if (!((SecureWebViewBasePresenterImpl) presenter).getLastWebView().canGoForward()) {
                    return;
                }

                webView = ((SecureWebViewBasePresenterImpl) presenter).getLastWebView();
            } else {
                if (((SecureWebViewBasePresenterImpl) presenter).webView == null || !((SecureWebViewBasePresenterImpl)
                        presenter).webView.canGoForward()) {
                    return;
                }

                webView = ((SecureWebViewBasePresenterImpl) presenter).webView;
            }

            webView.goForward();
        } else if (v.getId() == R.id.c) {

            // Touch blocking is released before closing only when the subclass has a cancel
            // action, which is the same condition under which the clients enabled it.
            if (hasCancelAction()) {
                setInterceptTouch(false);
            }

            // With an extra WebView open, close only removes that view. The payment closes only
            // from the main WebView.
            if (((SecureWebViewBasePresenterImpl) presenter).getLastWebView() != null) {
                ((SecureWebViewBasePresenterImpl) presenter).removeLastWebView();
            } else {
                closePayment();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        FileLogger.log(TAG, "onCreate", "starting WebView payment secure process");

        final SecureWebViewBasePresenterImpl presenterImpl = new SecureWebViewBasePresenterImpl(this);
        presenter = presenterImpl;

        // restoreState runs before initViews, so tintColor and redirectOkUrl are ready when the
        // views are wired.
        presenterImpl.view.restoreState(savedInstanceState);
        presenterImpl.view.initViews();
        // Before any page loads, back is turned off through the presenter and forward directly
        // through the view.
        presenterImpl.setCanGoBack(false);
        final WebViewPaymentView paymentView = presenterImpl.view;
        if (paymentView != null) {
            paymentView.setForwardEnabled(false);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setInterceptTouch(final boolean intercept) {
        // Shows the top bar while touches are blocked. Each call installs a new listener whose
        // onTouch returns intercept, so while true every touch on the WebView is consumed.
        topBar.setVisibility(intercept ? View.VISIBLE : View.GONE);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                return intercept;
            }
        });
    }

    /**
     * isCancellable forwards to this, and the clients block touches during page loads only when it
     * returns true.
     */
    public abstract boolean hasCancelAction();

    /**
     * Receives app-switch URLs through onRedirectUrl. The url is null when PaymentWebViewClient
     * matched com.bankid.bus.
     */
    public abstract void handleRedirect(String url);

    /**
     * desktop is only passed to the presenter's setDesktopMode before loading; the URL itself is loaded
     * unchanged.
     */
    public void loadPageUrl(final String url, final boolean desktop) {
        if (desktop) {
            ((SecureWebViewBasePresenterImpl) presenter).setDesktopMode(true);
        } else {
            ((SecureWebViewBasePresenterImpl) presenter).setDesktopMode(false);
        }

        webView.loadUrl(url);
    }

    @Override
    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    @Override
    public void onDestroy() {
        // The presenter is dropped and the WebView's clients detached before destroy(), so
        // callbacks during teardown no longer reach PaymentWebViewClient or NewWindowChromeClient.
        contentFrame.removeAllViews();
        presenter = null;

        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Colors are read from PiaTheme on every resume. tintColor is refreshed too, so later
        // setCloseIcon calls use the current tint.
        bottomBar.setBackgroundColor(PiaTheme.getInstance(this).getWebViewBarColor());
        tintColor = PiaTheme.getInstance(this).getWebViewBarIconTint();

        backButton.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        forwardButton.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        closeButton.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        progressBar.getIndeterminateDrawable().setColorFilter(PiaTheme.getInstance(this).getWebViewProgressColor(), PorterDuff.Mode.SRC_IN);
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {

        final Bundle bundle;
        // A fresh start uses the launching intent's extras, and recreation uses the saved Bundle
        // instead. With neither, redirectOkUrl keeps its prior value.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }

        if (bundle != null) {
            redirectOkUrl = bundle.getString("bundle_redirect_ok");
            bundle.getString("bundle_html_cancel");
        }

        // Set regardless of the bundle because initViews, which runs next, tints the buttons with
        // it.
        tintColor = PiaTheme.getInstance(this).getWebViewBarIconTint();
    }

    @Override
    public void attachBaseContext(final Context base) {
        final Context context;
        // The base context is wrapped by LocaleContextWrapper only when getLanguage() is non-null.
        if (PiaInterfaceConfiguration.getInstance().getLanguage() != null) {
            context = LocaleContextWrapper.wrap(base);
        } else {
            context = base;
        }

        super.attachBaseContext(context);
    }

    @Override
    public String getRedirectOkUrl() {
        return redirectOkUrl;
    }

    @Override
    public void setCloseIcon(int id) {
        // Guarded because closeButton exists only after initViews. The new drawable is mutated and
        // tinted to match the other icons.
        if (closeButton != null) {
            closeButton.setImageDrawable(ContextCompat.getDrawable(this, id));
            closeButton.getDrawable().mutate().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void setForwardEnabled(final boolean enabled) {
        forwardButton.setEnabled(enabled);
        // Disabled buttons are dimmed to 30 percent opacity and return to full opacity when
        // enabled.
        forwardButton.setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public void setBackEnabled(final boolean enabled) {
        backButton.setEnabled(enabled);
        backButton.setAlpha(enabled ? 1f : 0.3f);
    }

    @Override
    public boolean isCancellable() {
        return hasCancelAction();
    }

    @Override
    public void onRedirectUrl(String url) {
        handleRedirect(url);
    }
}
