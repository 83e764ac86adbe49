package com.mivaro.oa.ui.activity.moveApproval;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class ApprovalActivity extends Activity
{

	/**
	 * Shows a dialog with a label and its value, read from the first children of a clicked row. If
	 * the first child yields no text, the second and third children are shown instead.
	 */
	public void showTotalContext(View param)
	{
		LinearLayout testView = (LinearLayout) param;
		View view1 = testView.getChildAt(0);
		View view2 = testView.getChildAt(1);
		View view3 = testView.getChildAt(2);
		String context = null;
		String context1 = null;
		String context2 = null;
		if (view1 != null)
		{

			// Any exception from the first child is swallowed, which leaves context null and
			// switches to the second and third children.
			try
			{
				if (((TextView) view1).getText() != null)
				{
					context = ((TextView) view1).getText().toString();
				} else
				{
					context = "";
				}
			} catch (Exception e)
			{

			}

		}

		if (view2 != null)
		{
			// A child that is not a TextView fails the cast, and the text is then read from the
			// Spinner's selected item.
			try
			{
				if (((TextView) view2).getText() != null)
				{
					context1 = ((TextView) view2).getText().toString();
				} else
				{
					context1 = "";
				}
			} catch (Exception e)
			{
				if (((Spinner) view2).getSelectedItem() != null)
					context1 = ((Spinner) view2).getSelectedItem().toString();
				else
					context1 = "";
			}

		}
		if (context == null)
		{
			if (view3 != null)
			{
				try
				{
					if (((TextView) view3).getText() != null)
					{
						context2 = ((TextView) view3).getText().toString();
					} else
					{
						context2 = "";
					}
				} catch (Exception e)
				{
					if (((Spinner) view3).getSelectedItem() != null)
						context2 = ((Spinner) view3).getSelectedItem().toString();
					else
						context2 = "";
				}

			}
		}
		AlertDialog.Builder alertBuild = new AlertDialog.Builder(ApprovalActivity.this);
		if (context == null)
		{
			// A child that was missing or unreadable prints as "null" in the message.
			alertBuild.setMessage(context1 + ": " + context2);
		} else
		{
			alertBuild.setMessage(context + ": " + context1);
		}
		// The button has no action of its own; tapping it only closes the dialog.
		alertBuild.setPositiveButton("返回", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface paramDialogInterface, int paramInt)
			{

			}
		});
		AlertDialog dialog = alertBuild.create();
		dialog.show();
	}

}
