package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

/**
 * Runs the request for loadMode off the UI thread, against the queue entry at queueIndex.
 */
final class ImageLoadThread extends Thread {

    final ImageActivity activity;

    ImageLoadThread(ImageActivity baseactivity) {
        activity = baseactivity;
    }

    @Override
    public final void run() {
    	// Called before itemQueue and queueIndex are read below.
    	ImageActivity.prepareQueue();
        // An empty queue or a null current entry sends no request and only shows the error
        // message.
        if(ImageActivity.itemQueue.isEmpty() || ImageActivity.itemQueue.get(ImageActivity.queueIndex)==null)
        {
        	ImageActivity.showMessage(activity, "链接错误");
        }
        else
        {
        	final CommandManager manager = CommandManager.getInstance();
        	manager.setContext(activity);
	    	if(CommandManager.connect(ImageActivity.itemQueue.get(ImageActivity.queueIndex).getFile(), ImageActivity.itemQueue.get(ImageActivity.queueIndex).getPort())==-1)
	    	{
	    		ImageActivity.showMessage(activity, "链接错误");
	    	}
        	// 1 loads by cyType, 2 uploads selectedItem, 3 moves it under cyType, 6 opens
        	// selectedName; other modes send nothing.
        	switch(activity.loadMode){
        	case 1:
            	System.out.println("####类别:"+activity.cyType);
        		ImageActivity.itemQueue.get(ImageActivity.queueIndex).getFile();
            	if(manager.loadByType(activity.cyType,activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	case 2:
        		ImageActivity.itemQueue.get(ImageActivity.queueIndex).getFile();
        		if(manager.uploadFtpFile( activity.selectedItem.getFile().getName(), activity.selectedItem.getPath(),activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	case 3:
        		ImageActivity.itemQueue.get(ImageActivity.queueIndex).getFile();
        		if(manager.moveFile(activity.selectedItem.getFile().getName(), activity.cyType,activity)==-1)
            	{
            		ImageActivity.showMessage(activity, "链接错误");
            	}
        		break;
        	case 6:
        		activity.selectedName.replace("\\/", "\\");
        		if(manager.openUrl(activity.selectedName,activity)==-1)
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
