/*
 * Runs one network request for CYActivity off the UI thread. It first checks that the shared task
 * list has an entry at taskIndex, then connects to that entry's ip and port through
 * CommandManager, and only then sends the request chosen by the activity's loadMode. Every failure
 * along the way goes to CYActivity.postError with a connection-error text.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

final class CYTaskThread extends Thread {
  final CYActivity activity;

  CYTaskThread(CYActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    CYActivity.resetIfInvalid();
    // An empty task list or a null entry at taskIndex ends the run here with an error, and no
    // connection is tried.
    if ((CYActivity.tasks.isEmpty()) || (CYActivity.tasks.get(CYActivity.taskIndex) == null)) {
      CYActivity.postError(this.activity, "链接错误");
    }
    else {    	
      CommandManager commandManager = CommandManager.getInstance();
      commandManager.setContext(this.activity);
      int connectStatus = CommandManager.connect(CYActivity.tasks.get(CYActivity.taskIndex)
        .getIp(), CYActivity.tasks.get(CYActivity.taskIndex).getPort());
      // A failed connect posts an error and nothing is sent.
      if (connectStatus == -1) {
        CYActivity.postError(this.activity, "链接错误");
        return;
      }
      	switch (this.activity.loadMode) {
        
      	// Mode 6 asks for folder info. The replace turns each backslash-slash pair into one
      	// backslash, so the characters D:\/Movies become D:\Movies before the request.
      	case 6:
          this.activity.selectedName = this.activity.selectedName.replace("\\/", "\\");
          connectStatus = commandManager.getDirInfo(this.activity.selectedName, this.activity);
          if(connectStatus == -1){
        	  CYActivity.postError(this.activity, "链接错误");
          }
         
        break;
      // Mode 1 lists the folders of the current category, mode 2 files selectedItem under its own
      // classify id, and mode 3 removes it from the current category; any other mode sends nothing
      // after connecting.
      case 1:
        System.out.println("####类别:" + this.activity.category);
        CYActivity.tasks.get(CYActivity.taskIndex).getIp();
        connectStatus = commandManager.selectClassify(this.activity.category, this.activity);
        if(connectStatus == -1){
        	  CYActivity.postError(this.activity, "链接错误");
          }
        break;
      case 2:
          CYActivity.tasks.get(CYActivity.taskIndex).getIp();
          connectStatus = commandManager.addFolderClassify(this.activity.selectedItem.getFile().getName(),this.activity.selectedItem.getClassifyId(), this.activity);
          if(connectStatus == -1){
        	  CYActivity.postError(this.activity, "链接错误");
          }
          break;
      case 3:
          CYActivity.tasks.get(CYActivity.taskIndex).getIp();
          connectStatus = commandManager.delFolderClassify(
            this.activity.selectedItem.getFile().getName(), this.activity.category, this.activity);
          if(connectStatus == -1){
        	  CYActivity.postError(this.activity, "链接错误");
          }
          break;
      }
    }
  }
}
