/*
 * Runs one network request for DocumentActivity off the UI thread. It checks that the shared task
 * list holds an entry at taskIndex, connects to that entry's ip and port through CommandManager,
 * then sends the request picked by loadMode. Each failure posts a connection-error notice through
 * DocumentActivity.postNotice.
 */
package com.solmerix.wifi.activity.file.pcfiletype;

import com.solmerix.wifi.net.client.CommandManager;

final class DocumentTaskThread extends Thread {
  final DocumentActivity activity;

  DocumentTaskThread(DocumentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    DocumentActivity.resetIfInvalid();
    // An empty list or a null entry at taskIndex posts the notice and skips connecting altogether.
    if ((DocumentActivity.tasks.isEmpty()) || (DocumentActivity.tasks.get(DocumentActivity.taskIndex) == null)) {
      DocumentActivity.postNotice(this.activity, "链接错误");
    }
    else {    	
      CommandManager commandManager = CommandManager.getInstance();
      commandManager.setContext(this.activity);
      int connectStatus = CommandManager.connect(DocumentActivity.tasks.get(DocumentActivity.taskIndex)
        .getIp(), DocumentActivity.tasks.get(DocumentActivity.taskIndex).getPort());
      // A failed connect posts an error, and the switch below does not run.
      if (connectStatus == -1) {
        DocumentActivity.postNotice(this.activity, "链接错误");
        return;
      }
      	switch (this.activity.loadMode) {
        
      	// Mode 6 requests folder info for selectedFileName after collapsing each backslash-slash
      	// pair to one backslash, so the characters C:\/Docs become C:\Docs.
      	case 6:
          this.activity.selectedFileName = this.activity.selectedFileName.replace("\\/", "\\");
          connectStatus = commandManager.getDirInfo(this.activity.selectedFileName, this.activity);
          if(connectStatus == -1){
        	  DocumentActivity.postNotice(this.activity, "链接错误");
          }
         
        break;
      // Modes 1 and 3 use cyType as the category to list or remove from, while mode 2 files
      // selectedItem under its own classify id; other modes send nothing once connected.
      case 1:
        System.out.println("####类别:" + this.activity.cyType);
        DocumentActivity.tasks.get(DocumentActivity.taskIndex).getIp();
        connectStatus = commandManager.selectClassify(this.activity.cyType, this.activity);
        if(connectStatus == -1){
        	  DocumentActivity.postNotice(this.activity, "链接错误");
          }
        break;
      case 2:
          DocumentActivity.tasks.get(DocumentActivity.taskIndex).getIp();
          connectStatus = commandManager.addFolderClassify(this.activity.selectedItem.getFile().getName(),this.activity.selectedItem.getClassifyId(), this.activity);
          if(connectStatus == -1){
        	  DocumentActivity.postNotice(this.activity, "链接错误");
          }
          break;
      case 3:
          DocumentActivity.tasks.get(DocumentActivity.taskIndex).getIp();
          connectStatus = commandManager.delFolderClassify(
            this.activity.selectedItem.getFile().getName(), this.activity.cyType, this.activity);
          if(connectStatus == -1){
        	  DocumentActivity.postNotice(this.activity, "链接错误");
          }
          break;
      }
    }
  }
}
