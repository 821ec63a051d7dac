/*
 * Shows campus card data: name, status and balance, today's transactions, and a consumption
 * history chosen by year and month. The first screen is built from responses already held in
 * SjpostActivity's static fields, so opening it sends no request. The other methods send signed
 * POST requests that carry SjpostActivity.cookie, and their callbacks receive this activity.
 * Callbacks leave the history response in recordJson for showRecords to draw. Reporting a card
 * lost takes two steps: confirmSuspend asks first, then submitReportLoss sends the stored
 * password.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YktActivity extends Activity {
	/**
	 * These text views and the spinners are package-visible, unlike the buttons and tables, so
	 * other classes in this package can reach them.
	 */
	TextView nameText,balanceText,statusText,recordText;
	private Button suspendButton;
	private TableLayout todayTable,recordTable;
	Spinner yearSpinner,monthSpinner;
	private Button queryButton;
	/**
	 * Built with the activity so that the handler can update these views.
	 */
	Handler handler=new YktHandler(this);
	/**
	 * Raw JSON of the last consumption-record query. showRecords parses it, so it must be set
	 * before showRecords runs.
	 */
	String recordJson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ykt);
		nameText=(TextView)findViewById(R.id.ykt_name);
		balanceText=(TextView)findViewById(R.id.ykt_balance);
		statusText=(TextView)findViewById(R.id.ykt_cardstatus);
		suspendButton=((Button)findViewById(R.id.ykt_suspend));
		todayTable=(TableLayout)findViewById(R.id.ykt_tablelayout);
		recordTable=(TableLayout)findViewById(R.id.ykt_table_lastmonthrecord);
		yearSpinner=(Spinner)findViewById(R.id.ykt_year);
		monthSpinner=(Spinner)findViewById(R.id.ykt_month);
		queryButton=(Button)findViewById(R.id.ykt_query);
		recordText=(TextView)findViewById(R.id.ykt_lastmonthrecord);
		Calendar calendar=Calendar.getInstance();
		int currentyear=calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so March gives 2 here and currentmonth becomes 3.
		int currentmonth=calendar.get(Calendar.MONTH)+1;
		ArrayList<String> yearList=new ArrayList<String>();
		// The list holds three years, newest first. No selection is set, so the spinner starts on
		// the current year.
		yearList.add(String.valueOf(currentyear));
		yearList.add(String.valueOf(currentyear-1));
		yearList.add(String.valueOf(currentyear-2));
		ArrayAdapter<String> yeararr=new ArrayAdapter<String>(this,
				R.layout.mytextview,R.id.mytextview_textView,yearList);
		yearSpinner.setAdapter(yeararr);
		ArrayList<String> monthList=new ArrayList<String>();
		for(int i=1;i<=12;i++)	
		monthList.add(String.valueOf(i));
		ArrayAdapter<String> montharr=new ArrayAdapter<String>(this,
				R.layout.mytextview,R.id.mytextview_textView,monthList);
		monthSpinner.setAdapter(montharr);
		// The list index is the month minus one, so March (3) selects index 2, which holds "3".
		monthSpinner.setSelection(currentmonth-1, true);
		queryButton.setOnClickListener(new QueryClickListener(this));
		suspendButton.setOnClickListener(new ReportLossClickListener(this));
		// Runs last, after every view field it writes has been looked up.
		loadCardInfo();
	}
	/*按年月发送查询请求*/
	static void requestRecordQuery(YktActivity activity,String year,String month) {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("sign",  SignUtil.getSign());
		params.addBodyParameter("timestamp",  SignUtil.getTime());
		params.addBodyParameter("year",  year);
		params.addBodyParameter("month",  month);
		params.addBodyParameter("cookie",  SjpostActivity.cookie);
		// The request runs asynchronously, and StatisticsCallback receives the reply along with
		// this activity.
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,  ApiEndpoints.yktStatisticsUrl, params, new StatisticsCallback(activity));
	}
	/*加载一卡通基本信息*/
	private void loadCardInfo(){		
			// Card info and today's records each have their own try block, so a bad card response
			// still lets today's table be built.
			try {
				JSONObject jsonObject=new JSONObject(SjpostActivity.cardInfoResponse);
				// If status is false, nothing is shown and the views keep their layout text.
				if(jsonObject.getBoolean("status")){
					jsonObject=jsonObject.getJSONObject("data");
					nameText.setText(jsonObject.getString("name"));
					statusText.setText(jsonObject.getString("zt"));
					balanceText.setText(jsonObject.getString("ye"));
				}
			} catch (JSONException e) {
				Toast.makeText(this, "一卡通基本信息解析失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			try {
				JSONObject jsonObject2=new JSONObject(SjpostActivity.todayRecordsResponse);
				if(jsonObject2.getBoolean("status")){
				 JSONArray jsonArrayn=jsonObject2.getJSONArray("data");
				// A data array with only entry 0 has no transaction rows. One placeholder row is
				// added instead: five white cells, with the message in the first, to match the
				// table's columns.
				if(jsonArrayn.length()==1){
					TableRow tableRow0=new TableRow(this);
					TextView textView1;
					for(int j=0;j<5;j++){
						textView1=new TextView(this);
						textView1.setBackgroundColor(Color.WHITE);
						if(j==0)
						textView1.setText("今日暂无交易记录");
						tableRow0.addView(textView1);
					}
					todayTable.addView(tableRow0);
					// Returning here skips the row loop, and it is the method's last step anyway.
					return;
				}
				// Entry 0 is skipped, and each later entry is a row array. Columns 3, 4, 6, 7 and
				// 9 fill the five cells, so a data array of length 4 adds 3 rows.
				for(int i=1;i<jsonArrayn.length();i++){
					JSONArray perArray=jsonArrayn.getJSONArray(i);
					View convertView=View.inflate(this, R.layout.ykt_tablerow, null);
					TextView yktCardaddress=(TextView)convertView.findViewById(R.id.ykt_card_address);
					TextView yktCardtime=(TextView)convertView.findViewById(R.id.ykt_card_time);
					TextView yktCardtype=(TextView)convertView.findViewById(R.id.ykt_card_type);
					TextView yktCardmoney=(TextView)convertView.findViewById(R.id.ykt_card_money);
					TextView yktCardbalance=(TextView)convertView.findViewById(R.id.ykt_card_balance);
					yktCardaddress.setText(perArray.getString(3));
					yktCardtime.setText(perArray.getString(4));
					yktCardtype.setText(perArray.getString(6));
					yktCardmoney.setText(perArray.getString(7));
					yktCardbalance.setText(perArray.getString(9));
					todayTable.addView(convertView);
				}
			   }
			} catch (JSONException e) {
				Toast.makeText(this, "一卡通基本信息解析失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}	
	}
	/*携带cookie发送请求*/
	static void requestWithCookie(YktActivity activity) {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("sign",  SignUtil.getSign());
		params.addBodyParameter("timestamp",  SignUtil.getTime());
		params.addBodyParameter("cookie",  SjpostActivity.cookie);
		// Sends only sign, timestamp and cookie; CardInfoCallback handles the reply.
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,  ApiEndpoints.yktInfoUrl, params, new CardInfoCallback(activity));
	}
	/*确认挂失*/
	protected final void confirmSuspend() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("友情提示");
		builder.setIcon(R.drawable.warn_blue);
		// The text warns that the loss report may fail and tells the user to check the card status
		// afterwards.
		String warninfo="你确定要挂失吗？\n(该功能正在测试阶段，可能不能挂失成功，最后结果请查看一卡通状态。)";
		builder.setMessage(warninfo);
		// Only the positive button goes on to ReportLossConfirmListener; the neutral one goes to
		// YktCancelListener.
		builder.setPositiveButton("确定", new ReportLossConfirmListener(this));
		builder.setNeutralButton("取消", new YktCancelListener(this));	
		builder.show();
	}
	
	protected final void showMessage(String msg){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("友情提示");
		builder.setIcon(R.drawable.warn_blue);
		builder.setMessage(msg);
		// A one-button notice whose button is handled by YktDismissListener.
		builder.setPositiveButton("确定",new YktDismissListener(this));		
		builder.show();
	}
	/*消费记录查询*/
	protected final void queryRecords(String year,String month) {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("sign",  SignUtil.getSign());
		params.addBodyParameter("timestamp",  SignUtil.getTime());
		params.addBodyParameter("year",  year);
		params.addBodyParameter("month",  month);
		params.addBodyParameter("cookie",  SjpostActivity.cookie);
		// Same fields as requestRecordQuery but a different endpoint. ConsumeRecordCallback also
		// gets the year and month asked for.
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,  ApiEndpoints.yktConsumeRecordUrl, params, new ConsumeRecordCallback(this, year, month));
	}
	/*显示消费记录*/
	protected final void showRecords() {
		// The table is cleared first, so repeated queries replace the old rows instead of adding
		// to them.
		recordTable.removeAllViews();
		try {
			JSONObject jsonObject=new JSONObject(recordJson);
			if(jsonObject.getBoolean("status")){
			 JSONArray jsonArrayn=jsonObject.getJSONArray("data");		
			// Same row layout and columns as today's table. A data array with only entry 0 leaves
			// the table empty, with no placeholder row.
			for(int i=1;i<jsonArrayn.length();i++){
				JSONArray perArray=jsonArrayn.getJSONArray(i);
				View convertView=View.inflate(this, R.layout.ykt_tablerow, null);
				TextView yktCardaddress=(TextView)convertView.findViewById(R.id.ykt_card_address);
				TextView yktCardtime=(TextView)convertView.findViewById(R.id.ykt_card_time);
				TextView yktCardtype=(TextView)convertView.findViewById(R.id.ykt_card_type);
				TextView yktCardmoney=(TextView)convertView.findViewById(R.id.ykt_card_money);
				TextView yktCardbalance=(TextView)convertView.findViewById(R.id.ykt_card_balance);
				yktCardaddress.setText(perArray.getString(3));
				yktCardtime.setText(perArray.getString(4));
				yktCardtype.setText(perArray.getString(6));
				yktCardmoney.setText(perArray.getString(7));
				yktCardbalance.setText(perArray.getString(9));					
				recordTable.addView(convertView);
			 }
			}
		} catch (JSONException e) {
			// A parse failure leaves the table empty, since it was cleared above.
			Toast.makeText(this, "一卡通基本信息解析失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	/*通知服务器挂失*/
	protected final void submitReportLoss() {
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		params.addBodyParameter("sign",  SignUtil.getSign());
		params.addBodyParameter("timestamp",  SignUtil.getTime());
		// The stored login password goes with the cookie. ReportLossCallback handles the outcome.
		params.addBodyParameter("password",  SjpostActivity.password);
		params.addBodyParameter("cookie",  SjpostActivity.cookie);
		ApiHelper.getClient().send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST,  ApiEndpoints.yktGsUrl, params, new ReportLossCallback(this));
	}
}
