/*
 * Presenter for the secure WebView screen. createWebView builds a configured WebView, stacks it in
 * webViews and in the view's content frame, and wires the chrome and page clients to this
 * presenter. Navigation state and removal act on the last entry of webViews, and the close icon
 * switches between two drawables as the stack fills and empties. Lifecycle callbacks and
 * setDesktopMode act on the separate webView field, which createWebView leaves unassigned.
 */
package eu.quamera.pia.ui.webview.base;

import app.payment.base.BaseView;
import app.payment.auth.webview.PopupChromeClient;
import app.payment.auth.webview.SecureWebViewBaseActivity;
import app.payment.auth.webview.SimpleWebViewClient;
import app.payment.auth.webview.WebViewCallback;
import app.payment.auth.webview.WebViewPaymentView;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import eu.quamera.pia.R;
import eu.quamera.pia.utils.FileLogger;
import eu.quamera.pia.utils.StringUtils;

import java.util.ArrayList;

public class SecureWebViewBasePresenterImpl implements WebViewCallback
{
    public static final String TAG = SecureWebViewBaseActivity.class.getSimpleName();
    public WebViewPaymentView view;
    public WebView webView;
    public boolean paused;
    /**
     * Set by PaymentWebViewClient when a page reports authenticated=false: the next page to finish
     * closes the payment.
     */
    public boolean authenticationFailed;
    /**
     * Stack of open WebViews; the last element is the topmost, read by getLastWebView and popped
     * by removeLastWebView.
     */
    public ArrayList<WebView> webViews = new ArrayList<>();

    public SecureWebViewBasePresenterImpl(WebViewPaymentView view)
    {
        this.view = view;
    }


    /**
     * Setup webview with the required components to be used in the current activity
     *
     * @param presenter the presenter instance of the current webview
     * @return the configured instance of the webview, or null when there is no view or content frame
     */
    public static WebView createWebView(SecureWebViewBasePresenterImpl presenter)
    {
        WebView webView = null;
        // Both the view and its content frame are needed, and the view is cast to Context, so it
        // must be an Activity or another Context.
        if(presenter.view != null && presenter.view.getContentFrame() != null)
        {
            webView = new WebView((Context) presenter.view);
            WebSettings settings = webView.getSettings();
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            // Automatic window opening plus multiple-window support let page scripts ask for new
            // windows, which reach the PopupChromeClient set below.
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setSupportMultipleWindows(true);
            settings.setBuiltInZoomControls(true);

            // Exposes showHTML to page scripts as window.HTMLInterceptor.showHTML; the inner
            // instance is bound to this presenter.
            webView.addJavascriptInterface(presenter.new HTMLInterceptor(), "HTMLInterceptor");

            presenter.webViews.add(webView);
            presenter.view.getContentFrame().addView(webView);

            presenter.setIconResource(R.drawable.i);

            webView.setWebChromeClient(new PopupChromeClient(presenter));

            webView.setWebViewClient(new SimpleWebViewClient(presenter));

            // Called last so the back and forward buttons reflect the WebView just added.
            presenter.updateNavigationState();
        }

        return webView;
    }


    public void setCanGoBack(boolean canGoBack)
    {
        if(this.view != null)
        {
            this.view.setBackEnabled(canGoBack);
        }
    }


    public void setDesktopMode(boolean desktopMode)
    {
        String newUA = null;

        // Worked case: a user agent "Mozilla/5.0 (Linux; Android 13) AppleWebKit" has its part
        // from the first '(' through the first ')' replaced, giving "Mozilla/5.0 (X11; Linux
        // x86_64) AppleWebKit"; if an exception occurs after the first read, newUA keeps the
        // unchanged agent.
        if(desktopMode)
        {
            try
            {
                newUA = webView.getSettings().getUserAgentString();

                int start = webView.getSettings().getUserAgentString().indexOf("(");
                int end = webView.getSettings().getUserAgentString().indexOf(")");

                String userAgent = newUA;
                String desktopAgent = "(X11; Linux x86_64)";
                String mobilePart = StringUtils.substring(userAgent, start, end + 1);
                newUA = webView.getSettings().getUserAgentString().replace(mobilePart, desktopAgent);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // With desktopMode false newUA stays null, which restores the WebView's default user
        // agent; the reload applies the new settings to the current page.
        webView.getSettings().setUserAgentString(newUA);
        webView.getSettings().setUseWideViewPort(desktopMode);
        webView.getSettings().setLoadWithOverviewMode(desktopMode);
        webView.reload();
    }


    public WebView getLastWebView()
    {
        return webViews.size() > 0 ? webViews.get(webViews.size() - 1) : null;
    }


    public void updateNavigationState()
    {
        setCanGoBack(getLastWebView() != null && getLastWebView().canGoBack());
        boolean navigateForwardEnabled = getLastWebView() != null && getLastWebView().canGoForward();
        if(view != null)
        {
            view.setForwardEnabled(navigateForwardEnabled);
        }
    }


    public void removeLastWebView()
    {
        if(view == null)
        {
            return;
        }

        WebView webView = null;
        // Pops only when the stack holds an entry; the view is detached from the frame before
        // destroy, so the frame never holds a destroyed WebView.
        if(webViews.size() > 0)
        {
            webView = webViews.get(webViews.size() - 1);
        }

        if(webView != null)
        {
            view.getContentFrame().removeView(webView);
            webView.destroy();
            webViews.remove(webViews.size() - 1);
        }

        // Runs even when nothing was popped, so a call on an empty stack just resets the icon and
        // the navigation state.
        if(webViews.size() == 0)
        {
            setIconResource(R.drawable.f);
        }

        updateNavigationState();
    }


    public void setIconResource(int resource)
    {
        if(view != null)
        {
            view.setCloseIcon(resource);
        }
    }


    @Override
    public void onResume(BaseView view)
    {
        FileLogger.log(TAG, "OnResume", "--");
        if(webView != null)
        {
            webView.resumeTimers();
            FileLogger.log(TAG, "OnResume", "resume timers");
        }

    }


    @Override
    public void onPause()
    {
        FileLogger.log(TAG, "onPause", "--");
        if(webView != null)
        {
            // pauseTimers and resumeTimers act on the timers of all WebViews in the process, not
            // just this one.
            webView.pauseTimers();
            FileLogger.log(TAG, "onPause", "pause timers");
        }

    }


    @Override
    public void onStop()
    {
        FileLogger.log(TAG,"onStop","--");
        if(webView!=null){
            webView.resumeTimers();
            FileLogger.log(TAG,"OnResume","resume timers");
        }
    }


    /**
     * JavaScript interface that logs the HTML behind the loaded webpage
     */
    public class HTMLInterceptor
    {
        @JavascriptInterface
        public void showHTML(String html)
        {
            FileLogger.log(TAG, "showHTML", "-------------------------------------------------------------------------------------------");
            FileLogger.logData(TAG, "showHTML", "HTML loaded", html);
            FileLogger.log(TAG, "showHTML", "-------------------------------------------------------------------------------------------");
        }
    }
}
