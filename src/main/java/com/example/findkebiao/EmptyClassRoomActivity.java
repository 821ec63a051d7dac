/*
 * Queries a campus timetable system for empty classrooms through a signing proxy. onCreate finds
 * the views, attaches the week and query listeners, and posts a signed request for the search
 * page. PageLoadCallback stores that HTML, and InitPageParser turns it into the four
 * label-to-value maps, the school year, the semester and viewState, then signals handler.
 * initOptions fills the spinners from those maps, and each week selection runs
 * refreshWeekdayOptions before refreshParityOptions so weekSpan stays current. QueryButtonListener
 * reads the spinners back through the same maps to build the form post, and showResults displays
 * the results list.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.example.adapter.ClassRoomAdapter;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class EmptyClassRoomActivity extends Activity {

    /**
     * These spinners have no adapters until initOptions runs. Every label they show is a key of
     * one of the maps below, and the query looks it up to get the form value.
     */
    Spinner campusSpinner, roomTypeSpinner, startWeekSpinner, endWeekSpinner, weekdaySpinner, paritySpinner, sectionSpinner;
    EditText minSeatsEdit, maxSeatsEdit;
    LinearLayout resultLayout;
    ListView resultList;
    private Button queryButton;
    ClassRoomAdapter resultAdapter;

    ArrayAdapter parityAdapter;
    /**
     * These are the same list objects that initOptions builds parityAdapter and weekdayAdapter
     * around. The refresh methods clear and refill them in place and then notify the adapters.
     */
    ArrayList parityItems, weekdayItems;

    ArrayList results = new ArrayList();
    /**
     * Each map is keyed by the option text shown in a spinner, with the form value as its value.
     * TreeMap keeps keys in String order, so spinners list options sorted by label, and a repeated
     * label keeps only the last value put.
     */
    TreeMap campusMap;
    TreeMap roomTypeMap;
    TreeMap weekMap;
    TreeMap sectionMap;
    /**
     * schoolYear and semester are read from the page labels and are sent twice in the query, as
     * ddlSyXn/ddlSyxq and as xn/xq.
     */
    String schoolYear;	//学年
    String semester;	//学期
    /**
     * End minus start in days, from the yyyy-MM-dd week labels. It is 0 until a week is selected.
     * A negative value makes QueryButtonListener refuse the query.
     */
    int weekSpan;	//时间跨度

    //请求的url
    String queryUrl = System.getProperty("campus.proxyUrl", "https://api.proxy.example/jwxt/proxy");
    ArrayAdapter weekdayAdapter;
    /**
     * InitPageParser cuts this from the page's __VIEWSTATE field, and the query post returns it
     * unchanged as __VIEWSTATE.
     */
    String viewState; //请求需要的关键参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_classroom);

        sectionSpinner = (Spinner) this.findViewById(R.id.sectionSpinner);
        campusSpinner = (Spinner) this.findViewById(R.id.campusSpinner);
        roomTypeSpinner = (Spinner) this.findViewById(R.id.roomTypeSpinner);
        startWeekSpinner = (Spinner) this.findViewById(R.id.startWeekSpinner);
        endWeekSpinner = (Spinner) this.findViewById(R.id.endWeekSpinner);
        weekdaySpinner = (Spinner) this.findViewById(R.id.weekdaySpinner);
        paritySpinner = (Spinner) this.findViewById(R.id.paritySpinner);

        minSeatsEdit = (EditText) this.findViewById(R.id.minSeatsEdit);
        maxSeatsEdit=(EditText) this.findViewById(R.id.maxSeatsEdit);

        queryButton = (Button) this.findViewById(R.id.queryButton);

        resultList = (ListView) this.findViewById(R.id.resultList);
        resultLayout = (LinearLayout) this.findViewById(R.id.resultLayout);

        // Both week spinners run the same refresh sequence on every selection, so weekSpan and the
        // weekday and parity lists follow the latest start/end pair.
        startWeekSpinner.setOnItemSelectedListener(new StartWeekSelectListener(this));

        endWeekSpinner.setOnItemSelectedListener(new EndWeekSelectListener(this));

        queryButton.setOnClickListener(new QueryButtonListener(this));

        //获取初始化页面
        ApiHelper.showProgress(this, "正在加载..");

        // Initial page load is a POST to the proxy with sign and timestamp from SignUtil, method
        // "get" and empty data. PageLoadCallback handles the response.
        com.lidroid.xutils.http.RequestParams p1=new com.lidroid.xutils.http.RequestParams();
        String sign = SignUtil.getSign();
        String timestamp = SignUtil.getTime();
        p1.addBodyParameter("sign", sign);
        p1.addBodyParameter("timestamp", timestamp);
        p1.addBodyParameter("method", "get");
        p1.addBodyParameter("data", "");
        System.out.println("paaa--"+sign+"--"+timestamp);
        ApiHelper.getClient().send(HttpMethod.POST, queryUrl, p1,new PageLoadCallback(this));
    }

    /**
     * Shared text buffer: PageLoadCallback puts the search page here, InitPageParser cuts it down
     * while extracting viewState, and QueryCallback later overwrites it with the query response.
     */
    String pageHtml;

    //解析页面，并更新各个Spinner中的数据
    final Handler handler = new EmptyRoomHandler(this);



    //获取某日所在周为本周的第几天
    static int getDayOfWeek(String argDate){
        // Calendar numbers Sunday as 1 and Saturday as 7. This shifts the days to Monday=1 …
        // Saturday=6 and maps Sunday to 7, so DAY_OF_WEEK 2 gives 1 and DAY_OF_WEEK 1 gives 7. A
        // label that does not parse returns 0.
        int daysOfWeek = 0;
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(argDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);    //获取当前星期

            System.out.println("当天为本周第"+day_of_week+"天");

            if(day_of_week!=1){
                daysOfWeek=day_of_week-1;
            }else{
                daysOfWeek=7;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return daysOfWeek;
    }

    /**
     * Week number from the default Calendar, whose first-day and first-week rules follow the
     * default locale, so the parity choices depend on it. An unparseable label returns 0, which
     * counts as even.
     */
    static int getWeekOfYear(String argDate){
        int week_of_year = 0;
        try {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(argDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            week_of_year = calendar.get(Calendar.WEEK_OF_YEAR);    //获取是本年的第几周
            System.out.println("当前周"+week_of_year);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return week_of_year;
    }

    /**
     * 用解析得到的选项填充各个Spinner
     */
    static void initOptions(EmptyClassRoomActivity activity){
        //校区
        ArrayList campusList = new ArrayList();
        // Keys come out in TreeMap order, which is the order the spinner shows. The values stay in
        // the map for QueryButtonListener.
        for(Object obj : activity.campusMap.entrySet()){
            String key = ((Map.Entry) obj).getKey().toString();
            campusList.add(key);
            System.out.println("tab.get(key) is :"+(String) activity.campusMap.get(key));
        }
        ArrayAdapter campusAdapter = new ArrayAdapter(activity, R.layout.mytextview, R.id.mytextview_textView, campusList);
        activity.campusSpinner.setAdapter(campusAdapter);
        // Preselects the campus labelled 汇南校区. If no label matches, the spinner keeps its default
        // selection.
        for(int i=0;i<campusList.size();i++){
            if(((String) campusList.get(i)).equals("汇南校区")){
                activity.campusSpinner.setSelection(i, true);
            }
        }

        //教室类型
        ArrayList roomTypeList = new ArrayList();
        for(Object obj : activity.roomTypeMap.entrySet()){
            String key = ((Map.Entry) obj).getKey().toString();
            roomTypeList.add(key);
            System.out.println("key---"+key+"tab.get(key) is :"+(String) activity.roomTypeMap.get(key));
        }
        ArrayAdapter roomTypeAdapter = new ArrayAdapter(activity, R.layout.mytextview, R.id.mytextview_textView, roomTypeList);
        activity.roomTypeSpinner.setAdapter(roomTypeAdapter);
        // Same preselection, here for the room type labelled 多媒体教室.
        for(int i=0;i<roomTypeList.size();i++){
            if(((String) roomTypeList.get(i)).equals("多媒体教室")){
                activity.roomTypeSpinner.setSelection(i, true);
            }
        }

        //开始与结束时间
        ArrayList weekList = new ArrayList();
        for(Object obj : activity.weekMap.entrySet()){
            String key = ((Map.Entry) obj).getKey().toString();
            weekList.add(key);
            System.out.println("key"+key+"tab.get(key) is :"+(String) activity.weekMap.get(key));
        }
        ArrayAdapter weekAdapter = new ArrayAdapter(activity, R.layout.mytextview, R.id.mytextview_textView, weekList);
        // The start and end spinners share one adapter over the same week labels. These are
        // yyyy-MM-dd dates, so the TreeMap order is chronological.
        activity.startWeekSpinner.setAdapter(weekAdapter);
        activity.endWeekSpinner.setAdapter(weekAdapter);

        //节次
        ArrayList sectionList = new ArrayList();
        for(Object obj : activity.sectionMap.entrySet()){
            String key = ((Map.Entry) obj).getKey().toString();
            sectionList.add(key);
            System.out.println("key"+key+"tab.get(key) is :"+(String) activity.sectionMap.get(key));
        }
        ArrayAdapter sectionAdapter = new ArrayAdapter(activity, R.layout.mytextview, R.id.mytextview_textView, sectionList);
        activity.sectionSpinner.setAdapter(sectionAdapter);

        //单双周
        activity.parityItems = new ArrayList();
        // Until a week is chosen, parity comes from the first week label alone: an even week
        // number gives 双周 and an odd one gives 单周. An empty week list makes get(0) throw.
        int week = getWeekOfYear((String) weekList.get(0));
        System.out.println("当前周"+week);
        if(week%2==0)
            activity.parityItems.add("双周");
        else
            activity.parityItems.add("单周");
        activity.parityAdapter = new ArrayAdapter(activity, R.layout.mytextview, R.id.mytextview_textView, activity.parityItems);
        activity.paritySpinner.setAdapter(activity.parityAdapter);

        //星期
        activity.weekdayItems = new ArrayList();
        // The initial weekday label is 星期 followed by 1–7 for the first week label, so a Sunday
        // gives 星期7.
        activity.weekdayItems.add("星期"+getDayOfWeek((String) weekList.get(0)));
        activity.weekdayAdapter = new ArrayAdapter(activity, R.layout.mytextview, R.id.mytextview_textView, activity.weekdayItems);
        activity.weekdaySpinner.setAdapter(activity.weekdayAdapter);
    }

    /**
     * 显示空教室查询结果
     */
    static void showResults(EmptyClassRoomActivity activity){
        // With no results, the list area is hidden and a toast is shown; the adapter is left as it
        // was.
        if(activity.results.size()==0){
            ApiHelper.showToast(activity, "没有查询到满足条件的空教室", Toast.LENGTH_SHORT);
            activity.resultLayout.setVisibility(View.GONE);
        }else{
            activity.resultLayout.setVisibility(View.VISIBLE);
            // The adapter is created once and bound to the list. Later queries hand it the results
            // list through setData.
            if(activity.resultAdapter==null){
                activity.resultAdapter = new ClassRoomAdapter(activity, activity.results);
                activity.resultList.setAdapter(activity.resultAdapter);
            }else{
                activity.resultAdapter.setData(activity.results);
            }
        }
    }

    /**
     * 更新空教室查询的周一到周日的选项
     */
    protected final void refreshWeekdayOptions(){
        // Weekday (1–7) of the start label. The loop below counts on from this day.
        int weekday = getDayOfWeek(startWeekSpinner.getSelectedItem().toString());

        // Throws IllegalArgumentException if a label is not a yyyy-MM-dd date.
        long startWeek = java.sql.Date.valueOf(startWeekSpinner.getSelectedItem().toString()).getTime();
        // The millisecond difference is divided by 86400000.0 and rounded, so a 23- or 25-hour day
        // from a clock change still counts as one day. Start and end labels one week apart give
        // weekSpan 7.
        long endWeek = java.sql.Date.valueOf(endWeekSpinner.getSelectedItem().toString()).getTime();

        //根据节点所在的周和选定的时间跨度，来确定周一到周日的选项
        weekSpan = (int) Math.round((endWeek-startWeek)/86400000.0);

        // A negative span leaves the weekday list untouched.
        if(weekSpan>=0){

            weekdayItems.clear();
            // Six or more days cover every weekday, so all seven labels 星期1 to 星期7 are listed.
            if(weekSpan>=6){
                for(int i=1;i<8;i++){
                    weekdayItems.add("星期"+i);
                }
            }else{
                // Otherwise weekSpan+1 labels follow on from the start weekday, and
                // (weekday-1)%7+1 wraps 8 back to 1. For example, a start on Saturday (6) with
                // span 2 gives 星期6, 星期7, 星期1.
                for(int i=0;i<=weekSpan;i++){
                    weekdayItems.add("星期"+((weekday-1)%7+1));
                    weekday++;
                }
            }
            weekdayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新空教室查询的每周、单周、双周选项
     */
    protected final void refreshParityOptions(){

        parityItems.clear();

        // Week-of-year numbers for both labels, from getWeekOfYear.
        int startWeek = getWeekOfYear(startWeekSpinner.getSelectedItem().toString());
        int endWeek = getWeekOfYear(endWeekSpinner.getSelectedItem().toString());

        //如果开始周与结束周相同，则只显示单双周
        if(startWeek==endWeek){
            // When start and end fall in the same week, only that week's parity is offered; week
            // 12 gives 双周 alone.
            if(startWeek%2==0)
                parityItems.add("双周");
            else
                parityItems.add("单周");
        }else if(weekSpan>0){ // weekSpan is set by refreshWeekdayOptions, which the week listeners call first

            // Different weeks with a positive span offer all three choices. QueryButtonListener
            // sends 每周 as an empty ddlDsz.
            parityItems.add("每周");
            parityItems.add("单周");
            parityItems.add("双周");
        }

        // Redraws the spinner from the refilled list.
        parityAdapter.notifyDataSetChanged();
    }
}
