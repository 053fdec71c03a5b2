/*
 * Four command states, NORMAL, SUSPEND, CANCEL and EXECUTING, with no behaviour of their own.
 */
package com.minofen.appbasemodule.command;

public enum OperationCommand$CommandState
{
  NORMAL, SUSPEND, CANCEL, EXECUTING;
}
