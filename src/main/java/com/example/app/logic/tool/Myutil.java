/*
 * Runs queued MyThread tasks one at a time, in order, through a shared static list. A task starts
 * only when it reaches the head of the list, and each task must call SendCloseMsg when it is done
 * so the next task starts.
 */
package com.example.app.logic.tool;

import android.app.Activity;

import com.example.yunjuju.MyThread;

import java.util.ArrayList;
import java.util.List;

public class Myutil {
	public static List<MyThread> threadQueue = new ArrayList<MyThread>();
	//加入队列，队首线程未启动则启动它
	public void SendStartMsg(MyThread mythread, Activity activity) {
		synchronized (threadQueue) {
		threadQueue.add(mythread);
		if(!threadQueue.get(0).isStarted){
			threadQueue.get(0).isStarted=true;
			threadQueue.get(0).start();
		}
		}
		
	}
	//移出队列并中断，再启动下一个线程
	public void SendCloseMsg(MyThread mt, Activity activity) {
		synchronized (threadQueue) {
		threadQueue.remove(mt);
		if(mt!=null)
		mt.interrupt();
		if(threadQueue.size()>0){
			if(!threadQueue.get(0).isStarted){
				threadQueue.get(0).isStarted=true;
            	threadQueue.get(0).start();
		}
	}
		}
	}

}
