/*
 * Base activity for approval screens that shows a row's full content in a dialog. showTotalContext
 * reads the first three children of a tapped row as text or spinner values. It then pops up a
 * "label: value" message whose single button only closes the dialog.
 */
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

	public void showTotalContext(View param)
	{
		LinearLayout row = (LinearLayout) param;
		View view1 = row.getChildAt(0);
		View view2 = row.getChildAt(1);
		View view3 = row.getChildAt(2);
		String text1 = null;
		String text2 = null;
		String text3 = null;
		if (view1 != null)
		{

			// Any exception from the first child is swallowed, which leaves text1 null and
			// switches to the second and third children.
			try
			{
				if (((TextView) view1).getText() != null)
				{
					text1 = ((TextView) view1).getText().toString();
				} else
				{
					text1 = "";
				}
			} catch (Exception e)
			{

			}

		}

		// A Spinner is not a TextView, so the cast fails and the catch reads the spinner's
		// selected item instead.
		if (view2 != null)
		{
			try
			{
				if (((TextView) view2).getText() != null)
				{
					text2 = ((TextView) view2).getText().toString();
				} else
				{
					text2 = "";
				}
			} catch (Exception e)
			{
				if (((Spinner) view2).getSelectedItem() != null)
					text2 = ((Spinner) view2).getSelectedItem().toString();
				else
					text2 = "";
			}

		}
		// The third child is read only when the first gave no label, so that it can stand in as
		// the value.
		if (text1 == null)
		{
			if (view3 != null)
			{
				try
				{
					if (((TextView) view3).getText() != null)
					{
						text3 = ((TextView) view3).getText().toString();
					} else
					{
						text3 = "";
					}
				} catch (Exception e)
				{
					if (((Spinner) view3).getSelectedItem() != null)
						text3 = ((Spinner) view3).getSelectedItem().toString();
					else
						text3 = "";
				}

			}
		}
		AlertDialog.Builder alertBuild = new AlertDialog.Builder(ApprovalActivity.this);
		// For example, a TextView "Amount" followed by a TextView "100" gives "Amount: 100". If
		// the first child gave no text, the second and third children are paired instead.
		if (text1 == null)
		{
			alertBuild.setMessage(text2 + ": " + text3);
		} else
		{
			alertBuild.setMessage(text1 + ": " + text2);
		}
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
