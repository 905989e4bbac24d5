/*
 * Callback that passes an integer flag from a button handler.
 */
package com.lanritix.work.fragment.listener;

public interface IBtnCallListener {
  void transferMsg(int flag);
}
