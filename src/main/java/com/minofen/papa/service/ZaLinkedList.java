/*
 * Process-wide, thread-safe FIFO of LocationBean objects: a lazily created singleton
 * ConcurrentLinkedQueue. addLocation appends at the tail and removeFirst takes from the head.
 */
package com.minofen.papa.service;

import com.minofen.papa.db.bean.LocationBean;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ZaLinkedList extends ConcurrentLinkedQueue<LocationBean> {

  public static ZaLinkedList linkedList;
  private ZaLinkedList(){

  }
  /**
   * Creation uses double-checked locking, so concurrent first calls build only one queue.
   */
  public static ZaLinkedList getInstance(){
    if (linkedList == null){
      synchronized (ZaLinkedList.class){
        if (linkedList == null){
          linkedList = new ZaLinkedList();
        }
      }
    }
    return linkedList;
  }

  public void addLocation(LocationBean locationBean){
    linkedList.add(locationBean);
  }

  /**
   * Acts on the static instance, the only one getInstance creates. It returns null when the queue
   * is empty.
   */
  public LocationBean removeFirst(){
    return linkedList.poll();
  }


}
