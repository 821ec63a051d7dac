/*
 * Lists the students that a search returns. The search button gets a SearchClickListener holding
 * the input field. showSearchResults takes the JSON array of matches. For each object it builds a
 * StudentInfo, keeps it in userList, and adds an inflated row to userContainer. The row loads the
 * avatar by user id and marks the signed-in user's own entry. An empty array shows a
 * not-registered toast instead.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.diyview.CircleImageView;
import com.example.model.ApiEndpoints;
import com.example.model.StudentInfo;
import com.example.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendActivity extends Activity
{
    public static StudentInfo currentUser;
    /**
     * Gets one StudentInfo for each row added, in row order.
     */
    private ArrayList userList;//保存列表上的item信息
    LinearLayout userContainer;

    //显示搜索结果
    public final void showSearchResults(JSONArray array)
    {
        System.out.println("获取的json-" + array.toString());
        if (array.length() > 0)
        {
            // The stored username is decoded with StringUtil.decode in mode 1, once per call, then
            // compared with each result's id.
            String myId = StringUtil.decode(getSharedPreferences("usermsg", MODE_PRIVATE).getString("username", ""), 1);
            for (int i = 0; i < array.length(); i++)
            {
                try
                {
                    JSONObject o = array.getJSONObject(i);

                    StudentInfo user = new StudentInfo();

                    // Every key is read with getString, so a missing key throws JSONException.
                    // That item then gets no row, and the loop goes on with the next one.
                    user.setDorm(o.getString("user_age"));
                    user.setCollege(o.getString("user_autograph"));
                    o.getString("user_avatar");
                    user.setGrade(o.getString("user_class"));
                    user.setGender(o.getString("user_college"));
                    o.getString("user_createtime");
                    // The name field holds user_id. It later builds the avatar URL
                    // "<avatarUrlPrefix><user_id>.jpg" and is compared with myId.
                    user.setName(o.getString("user_id"));
                    user.setMajor(o.getString("user_name"));
                    user.setClassNo(o.getString("user_phone"));
                    user.setPhoto(o.getString("user_qq"));
                    user.setPhone(o.getString("user_sex"));

                    userList.add(user);

                    View v = View.inflate(this, R.layout.item_people_list_view,
                            null);
                    // Each row carries its StudentInfo as its tag and gets its own
                    // SearchResultClickListener built on this activity.
                    v.setTag(user);

                    v.setOnClickListener(new SearchResultClickListener(this));

                    CircleImageView ivPhoto = (CircleImageView) v
                            .findViewById(R.id.peopleItem_ivHead);
                    ivPhoto.setDefaultImage(R.drawable.default_headpic);
                    ivPhoto.setErrorImage(R.drawable.head_bg);

                    ivPhoto.loadImage(ApiEndpoints.avatarUrlPrefix + user.getName()
                            + ".jpg", MyApplication.getImageLoader());

                    TextView tvName = (TextView) v
                            .findViewById(R.id.peopleItem_tvName);
                    TextView tvPhone = (TextView) v
                            .findViewById(R.id.peopleItem_tvInfo);

                    //显示我的信息
                    View isMe = v.findViewById(R.id.peopleItem_isMe);
                    if (user.getName().equals(myId))
                    {
                        isMe.setVisibility(View.VISIBLE);
                    }

                    // The first line joins the grade and major fields with three spaces. The
                    // second line shows the college field.
                    tvName.setText(user.getGrade() + "   " + user.getMajor());
                    tvPhone.setText(user.getCollege());

                    userContainer.addView(v);
                } catch (JSONException e)
                {

                    e.printStackTrace();
                }
            }
            // Returning here skips the not-registered toast, so only an empty array reaches it.
            return;
        }
        Toast.makeText(this, "该同学还未注册川理在线", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_student);

        userList = new ArrayList();
        userContainer = (LinearLayout) this.findViewById(R.id.search_studentLayout);

        EditText searchInput = (EditText) findViewById(R.id.search_etSearch);
        Button searchButton = (Button) findViewById(R.id.search_btnSearch);

        searchButton.setOnClickListener(new SearchClickListener(this,searchInput));


    }
}
