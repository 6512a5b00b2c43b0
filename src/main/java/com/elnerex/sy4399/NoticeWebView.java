/*
 * A themed dialog that shows HTML in a WebView from the noticewebview layout and closes when its
 * image button is tapped. load only works after onCreate has set the content view, which is why
 * showNoticeWebView calls show first.
 */
package com.elnerex.sy4399;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.jalriza.cpzg.btg.R;

@SuppressLint("NewApi")
public class NoticeWebView extends Dialog {
	
	private class OKListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			NoticeWebView.this.dismiss();
		}
	}
	
	/**
	 * baseurl is rendered as HTML markup with a null base URL, not fetched as an address; any
	 * exception, such as a missing view, is printed and ignored.
	 */
	public void load(String baseurl) {
		try {

            WebView mWebView = (WebView)this.findViewById(R.id.webView1);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            mWebView.loadDataWithBaseURL(null, baseurl, "text/html", "utf-8", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutInflater().inflate(R.layout.noticewebview, null));
		ImageButton okButton= (ImageButton) this.findViewById(R.id.imageButton1);
		// dismiss in OKListener closes the dialog; the instance is not reused.
		okButton.setOnClickListener(new OKListener());
	}
	public NoticeWebView(Context context, int theme) {
		super(context, theme);
	}
}
