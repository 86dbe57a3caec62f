/*
 * Runs one network request for ImageActivity off the UI thread. It checks the static task list,
 * connects the CommandManager singleton to the current task's host and port, then sends the
 * request chosen by loadMode. Each -1 result is reported through ImageActivity.showMessage with
 * the same message. The activity's loadMode, cyType, selectedItem or selectedName must be set
 * before start.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

final class ImageLoadThread extends Thread {

    final ImageActivity activity;

    ImageLoadThread(ImageActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void run() {
    	ImageActivity.resetIfInvalid();
        // The || short-circuits, so an empty tasks list is reported without calling
        // get(taskIndex).
        if(ImageActivity.tasks.isEmpty() || ImageActivity.tasks.get(ImageActivity.taskIndex)==null)
        {
        	ImageActivity.showMessage(activity, "链接错误");
        }
        else
        {
        	final CommandManager manager = CommandManager.getInstance();
        	// The shared singleton is pointed at this activity before connecting; each request
        	// below also receives the activity directly.
        	manager.setContext(activity);
	    	// connect returns -1 on failure; the thread then returns without sending any loadMode
	    	// request.
	    	if(CommandManager.connect(ImageActivity.tasks.get(ImageActivity.taskIndex).getHost(), ImageActivity.tasks.get(ImageActivity.taskIndex).getPort())==-1)
	    	{
	    		ImageActivity.showMessage(activity, "链接错误");
	    		return;
	    	}
        	// 1 loads by cyType, 2 adds selectedItem to its classify, 3 removes it from cyType, 6 counts
        	// selectedName; other modes send nothing.
        	switch(activity.loadMode){
        	case 1:
            	System.out.println("####类别:"+activity.cyType);
        		ImageActivity.tasks.get(ImageActivity.taskIndex).getHost();
            	if(manager.selectClassify(activity.cyType,activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	case 2:
        		ImageActivity.tasks.get(ImageActivity.taskIndex).getHost();
        		// selectedItem must be non-null for modes 2 and 3; its file name and classify id
        		// are sent as they stand.
        		if(manager.addFolderClassify( activity.selectedItem.getFile().getName(), activity.selectedItem.getClassifyId(), activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	case 3:
        		ImageActivity.tasks.get(ImageActivity.taskIndex).getHost();
        		if(manager.delFolderClassify(activity.selectedItem.getFile().getName(), activity.cyType,activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	case 6:
        		// Each "\/" pair in selectedName becomes a single backslash, and the result is
        		// stored back on the activity; "D:\/Photos" becomes "D:\Photos".
        		activity.selectedName = activity.selectedName.replace("\\/", "\\");
        		if(manager.getDirInfo(activity.selectedName,activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	default:
        		break;
        	}
        }
    }
}
