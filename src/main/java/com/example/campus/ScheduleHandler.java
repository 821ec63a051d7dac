/*
 * Runs on the looper of the thread that created the fragment and does the fragment's UI work by
 * message number. 0 reloads courses from the database and redraws; 1 redraws the current lists; 2
 * sets the background from a file path; 3 offers an update; 4 moves the download progress bar; 5
 * and 6 add or remove mode tabs one per message; and 7 shows a toast. It reads and writes the
 * fragment's package-private fields directly.
 */
package com.example.campus;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.findkebiao.R;

/**
 * 处理课程表界面的消息
 */
final class ScheduleHandler extends Handler
	{
		 private ScheduleFragment fragment;
		 
		 ScheduleHandler(ScheduleFragment fragment)
		 {
			 this.fragment = fragment;
		 }
		 @Override
		 public void handleMessage(Message msg) 
		 {

			 super.handleMessage(msg);
			 switch(msg.what)
			 {
			 case 0://重新加载并绘制课程
		    		for (int i = 0; i < 7; i++)
			        {
		    			fragment.weekColumns[i].removeAllViews();//清空视图后重新添加
			        }
		    		fragment.loadCourses();
		    		// Reset after loadCourses so every draw in this pass hands out colours from
		    		// slot 0, including when the table is empty.
		    		fragment.colorIndex = 0;
	            	fragment.courseNames = new String[fragment.courseCount];
		        	for (int j = 0; j < fragment.courseLists.length; j++)
		        	{
		        		fragment.drawCourses(fragment.weekColumns[j], fragment.courseLists[j]);
		        	}
		        	break;
			 // Redraws from the lists already in memory, without touching the database, with
			 // colours reassigned from slot 0.
			 case 1://按当前周重新绘制课程
			    	for (int i = 0; i < 7; i++)
			        {
			    		fragment.weekColumns[i].removeAllViews();//清空视图后重新添加
			        }
			    	fragment.colorIndex = 0;
	            	fragment.courseNames = new String[fragment.courseCount];
	            	for (int j = 0; j < fragment.courseLists.length; j++)
		        	{
		        		fragment.drawCourses(fragment.weekColumns[j], fragment.courseLists[j]);
		        	}
	            	break;
			 	case 2://设置已有背景,根据保存路径获取图片然后根据图片创建背景
			            String path = (String) msg.obj;
			            System.out.println("背景路径："+path);
			            Drawable dBackground = Drawable.createFromPath(path);
			            fragment.bgLayout.setBackground(dBackground);
			            break;
			 case 3://检查到了更新,提示版本更新
	            	AlertDialog.Builder updateDialog = new AlertDialog.Builder(ScheduleFragment.activity);
	            	updateDialog.setIcon(R.drawable.warn);
	            	updateDialog.setTitle("版本更新");
	            	updateDialog.setMessage(fragment.updateMessage);
	            	updateDialog.setPositiveButton("立即更新", new DownloadClickListener(fragment));
	            	updateDialog.setNegativeButton("稍后再说", new NoopDialogClickListener(fragment));
		    		updateDialog.show();
		    		break;
		    	case 4://更新下载进度条
		    			int progress =Integer.parseInt(msg.obj.toString());
			    		System.out.println("当前进度"+progress);
			    		fragment.progressDialog.setProgress(progress);
		    		break;
		    	case 5://逐个添加Tab
		    		// Adds one tab, then posts itself again after 40 ms until the container holds
		    		// two, so the tabs appear one after another.
		    		if (fragment.tabContainer.getChildCount() < 2)
		            {
		    			fragment.addModeTab();
		    			sendEmptyMessageDelayed(0x05, 40);
		            }
		            break;
		    	case 6://逐个删除Tab
		    		// Removes the last tab every 100 ms; once the container is empty, the popup
		    		// closes and the page for linkType opens.
		    		fragment.tabContainer.removeViewAt(fragment.tabContainer.getChildCount() - 1);
		            if (fragment.tabContainer.getChildCount() > 0)
		            {
		                sendEmptyMessageDelayed(0x06, 100);
		            }
		            else
		            {
		                fragment.modePopup.dismiss();//隐藏弹窗
		                fragment.openLinkByMode();//打开对应链接
		            }
		            break;
		    	case 7://显示提示消息
		    		 Toast.makeText(ScheduleFragment.activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		    		 break;
		            
			 }
		 }

	}
