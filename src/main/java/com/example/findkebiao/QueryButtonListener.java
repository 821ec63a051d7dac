/*
 * Builds and sends the empty-classroom form post when the query button is tapped, provided
 * weekSpan is not negative. Each spinner's selected label is mapped back to its form value through
 * the activity's maps. The proxy fields sign, timestamp and method "post" are added alongside the
 * page's own fields, including viewState. The reply goes to QueryCallback.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;

final class QueryButtonListener implements View.OnClickListener {
    private EmptyClassRoomActivity activity;
    QueryButtonListener(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		if(activity.weekSpan>=0){
			ApiHelper.showProgress(activity, "正在拼命查询中，请稍后..");
			
			com.lidroid.xutils.http.RequestParams  postData=new com.lidroid.xutils.http.RequestParams();

			// ddlDsz is the first character of the parity label: 单 or 双 is sent as is, and 每
			// (every week) becomes an empty value.
			String ddlDsz = activity.paritySpinner.getSelectedItem().toString().substring(0, 1);

			if(ddlDsz.equals("每"))
				ddlDsz="";
			
			String xqj  = activity.weekdaySpinner.getSelectedItem().toString();
			// The weekday number is the last character of the label, so 星期3 sends 3.
			xqj = xqj.substring(xqj.length()-1);

            String sign = SignUtil.getSign();
            String timestamp = SignUtil.getTime();
            postData.addBodyParameter("sign", sign);
            postData.addBodyParameter("timestamp", timestamp);
            postData.addBodyParameter("method", "post");

            // These fields mirror a postback of the page's search button, with viewState taken
            // from the page loaded by onCreate.
            postData.addBodyParameter("__EVENTTARGET", "");
			postData.addBodyParameter("__EVENTARGUMENT", "");
			postData.addBodyParameter("__VIEWSTATE", activity.viewState);
			postData.addBodyParameter("Button2", "空教室查询");
			postData.addBodyParameter("ddlDsz", ddlDsz);		//单双周标识
			postData.addBodyParameter("ddlSyXn", activity.schoolYear);	//学年
			postData.addBodyParameter("ddlSyxq", activity.semester);	//学期
			// Each lookup turns the shown label into the value parsed from the page. The
			// all-campus and all-types entries send an empty value.
			postData.addBodyParameter("jslb", (String) activity.roomTypeMap.get(activity.roomTypeSpinner.getSelectedItem()
                    .toString()));	//教室类别
			postData.addBodyParameter("kssj", (String) activity.weekMap.get(activity.startWeekSpinner.getSelectedItem()
                    .toString()));  //开始时间，节点所在周
			postData.addBodyParameter("jssj", (String) activity.weekMap.get(activity.endWeekSpinner.getSelectedItem()
                    .toString()));  //结束时间
			// Seat limits are sent trimmed and without checks, so empty fields send empty values.
			postData.addBodyParameter("max_zws", activity.maxSeatsEdit.getText().toString().trim());   //最多座位数
			postData.addBodyParameter("min_zws", activity.minSeatsEdit.getText().toString().trim());   //最少座位数
			postData.addBodyParameter("sjd", (String) activity.sectionMap.get(activity.sectionSpinner.getSelectedItem()
                    .toString()));      //时间段选择
			postData.addBodyParameter("xiaoq", (String) activity.campusMap.get(activity.campusSpinner.getSelectedItem()
                    .toString()));     //校区
			postData.addBodyParameter("xn", activity.schoolYear);  //学年
			postData.addBodyParameter("xq", activity.semester);  //学期
			postData.addBodyParameter("xqj", xqj);  //开始周几
			ApiHelper.getClient().send(HttpMethod.POST, activity.queryUrl, postData,new QueryCallback(activity));
		}else{
			// A negative span only shows this toast; no request is made.
			ApiHelper.showToast(activity, "结束时间选择错误", Toast.LENGTH_SHORT);
		}
		
	}
	
}
