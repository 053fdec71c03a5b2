/*
 * Lazily creates the single ProtocolClient, wiring it to the DataTransaction singleton and the
 * application. init is called before the volatile field is assigned, so any thread that reads a
 * non-null instance gets a client whose init has run.
 */
package com.minofen.papa.protocol.dispatch;

import com.minofen.papa.application.BaseApplication;

import com.minofen.papa.protocol.transaction.DataTransaction;

public class ClientHolder {
	 static volatile ProtocolClient instance;
	public static ProtocolClient getInstance(){
		if(instance == null){
			synchronized (ClientHolder.class) {
				if(instance == null){
					BaseApplication application = BaseApplication.getInstance();
					DataTransaction tr = DataTransaction.getInstance(application);
					ProtocolClient client = new ProtocolClientImpl(tr);
					client.init(application);
					instance = client;
				}
			}
		}
		return instance;
	}
	
}
