package com.example.findkebiao;

import android.view.View;

import com.b.a.c.b.d;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;

final class QueryButtonListener implements View.OnClickListener {
    private EmptyClassRoomActivity activity;
    QueryButtonListener(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onClick(View v) {
		// A negative weekSpan means the end week is before the start, so the request is refused.
		if(activity.weekSpan>=0){
			ApiHelper.showProgress(activity, "正在拼命查询中，请稍后..");
			
			com.b.a.c.f  postData=new com.b.a.c.f();

			// Only the first character of the parity label is sent. The every-week label starting
			// with 每 is sent as an empty ddlDsz.
			String ddlDsz = activity.paritySpinner.getSelectedItem().toString().substring(0, 1);

			if(ddlDsz.equals("每"))
				ddlDsz="";
			
			String xqj  = activity.weekdaySpinner.getSelectedItem().toString();
			// Sends only the last character of the weekday label, for example "3" from 星期3.
			xqj = xqj.substring(xqj.length()-1);

            String sign = SignUtil.getSign();
            String timestamp = SignUtil.getTime();
            postData.a("sign", sign);
            postData.a("timestamp", timestamp);
            postData.a("method", "post");

            postData.a("__EVENTTARGET", "");
			postData.a("__EVENTARGUMENT", "");
			postData.a("__VIEWSTATE", activity.viewState);
			postData.a("Button2", "空教室查询");
			postData.a("ddlDsz", ddlDsz);		//单双周标识
			postData.a("ddlSyXn", activity.schoolYear);	//学年
			postData.a("ddlSyxq", activity.semester);	//学期
			// Week, section, room type and campus are posted as the form values mapped from the
			// selected labels, not as the labels themselves.
			postData.a("jslb", (String) activity.roomTypeMap.get(activity.roomTypeSpinner.getSelectedItem()
                    .toString()));	//教室类别
			postData.a("kssj", (String) activity.weekMap.get(activity.startWeekSpinner.getSelectedItem()
                    .toString()));  //开始时间，节点所在周
			postData.a("jssj", (String) activity.weekMap.get(activity.endWeekSpinner.getSelectedItem()
                    .toString()));  //结束时间
			postData.a("max_zws", activity.maxSeatsEdit.getText().toString().trim());   //最多座位数
			postData.a("min_zws", activity.minSeatsEdit.getText().toString().trim());   //最少座位数
			postData.a("sjd", (String) activity.sectionMap.get(activity.sectionSpinner.getSelectedItem()
                    .toString()));      //时间段选择
			postData.a("xiaoq", (String) activity.campusMap.get(activity.campusSpinner.getSelectedItem()
                    .toString()));     //校区
			postData.a("xn", activity.schoolYear);  //学年
			postData.a("xq", activity.semester);  //学期
			postData.a("xqj", xqj);  //开始周几
			ApiHelper.getClient().a(d.POST, activity.queryUrl, postData,new QueryCallback(activity));
		}else{
			ApiHelper.showToast(activity, "结束时间选择错误", 0);
		}
		
	}
	
}
