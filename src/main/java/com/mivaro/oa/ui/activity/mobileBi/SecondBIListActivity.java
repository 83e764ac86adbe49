/*
 * Opens a drill-down sales list. It reads the report id, query type, drill id and title from the
 * launching intent, picks a heading for the report label, and then asks the inherited list code
 * for the first page of rows. The steps run in a fixed order: set the flag, create the superclass,
 * inflate the layout, bind views through init() and setBackground(), and only then load the
 * heading and the data.
 */
package com.mivaro.oa.ui.activity.mobileBi;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.oa.ui.activity.R;

public class SecondBIListActivity extends BIListViewActivity {
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Set before super.onCreate so the superclass already sees this value while it runs its
    	// own creation.
    	mIsCureentActivity=true;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_bi_formshow);
        init();
        setBackground();
        Intent mIntent = getIntent();

        String reportId = mIntent.getStringExtra("reportId");
        if (item == null) {
            if (reportId != null) {
                // The report type is one past the incoming id. For example, reportId "1" gives
                // rptTypeId 2 and selects the region heading below. A non-numeric id throws
                // NumberFormatException.
                rptTypeId = Integer.parseInt(reportId) + 1;
            }
            String ty = mIntent.getStringExtra("type");
            if (ty != null) {
                type = Integer.parseInt(ty);
            }
            mDrillId = mIntent.getStringExtra("drillid");
            mMobileTittle = mIntent.getStringExtra("DrillTittle");

            switch (type) {
            case 1:
                mobileReportShow(rptTypeId);
                if (rptTypeId == 2) {
                    mBiReportImageView.setText("实时按" + mMobileTittle + "大区销售查询");
                } else if (rptTypeId == 3) {
                    // The extra word is appended only when the title does not already contain it,
                    // so it never appears twice in the heading.
                    if (mMobileTittle.contains("公司")) {
                        mBiReportImageView.setText("实时按" + mMobileTittle + "销售查询");
                    } else {
                        mBiReportImageView.setText("实时按" + mMobileTittle + "公司销售查询");
                    }
                } else if (rptTypeId == 5) {
                    mBiReportImageView.setText("实时按" + mMobileTittle + "品类销售查询");

                }
                break;
            case 2:
                mobileReportShow(rptTypeId);

                if (rptTypeId == 2) {
                    mBiReportImageView.setText("历史按" + mMobileTittle + "大区销售查询");
                } else if (rptTypeId == 3) {
                    if (mMobileTittle.contains("公司")) {
                        mBiReportImageView.setText("历史按" + mMobileTittle + "销售查询");
                    } else {
                        mBiReportImageView.setText("历史按" + mMobileTittle + "公司销售查询");
                    }

                } else if (rptTypeId == 5) {
                    mBiReportImageView.setText("历史按" + mMobileTittle + "品类销售查询");
                }

                break;
            default:
                break;
            }
        } else {
            // In this branch the title is not read from the intent, so the label shows whatever
            // mMobileTittle already holds.
            mBiReportImageView.setText(mMobileTittle);
        }
        // The first request asks for page 0 with 30 rows, sorted by thisAmt in descending order.
        orderByDirection = "desc";
        orderByDim = "thisAmt";
        mPagecount = 0;
        mPageMaxCount = 30;
        viewId = 1;
        initData(orderByDim, orderByDirection,
                String.valueOf(mPagecount),
                String.valueOf(mPageMaxCount), viewId, mDrillId,
                mRealCmpTime, timeMap);
        setListener();

    }
}
