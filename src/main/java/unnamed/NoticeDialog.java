/*
 * Dialog that shows the notice layout without a title bar and closes when its OK button is
 * clicked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorrario.apps.battery.saver.fastcharger.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {

	public NoticeDialog(Context context) {
		super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btOK:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_notice);

		findViewById(R.id.btOK).setOnClickListener(this);
	}

}
