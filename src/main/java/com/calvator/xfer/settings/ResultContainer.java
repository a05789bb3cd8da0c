/*
 * Carries a request's outcome: a numeric return code, an optional message key with arguments, an
 * optional exception and an optional returned object. A responder fills in whichever fields apply
 * through setters, and the caller reads them back, using isSuccess to decide whether the call
 * failed.
 */
package com.calvator.xfer.settings;

import java.io.Serializable;

/**
 * This class encapsulates the results of a request.
 */
public class ResultContainer implements Serializable
{
  /**
   * Defaults to 0, so a freshly built container with nothing else set counts as a success.
   */
  private int returnCode = 0;
  private String nlsErrorMsg = null;
  private Object[] messageArgs = null;
  private Exception problem;
  private Object returnedObject = null;

  public ResultContainer()
  {
  }

  public ResultContainer(Object returnedObject)
  {
     this.returnedObject = returnedObject;
  }

  public Object[] getMessageArgs()
  {
    return messageArgs;
  }

  public String getNlsErrorMsg()
  {
    return nlsErrorMsg;
  }

  public int getReturnCode()
  {
    return returnCode;
  }

  public Exception getProblem()
  {
    return problem;
  }

  public Object getReturnedObject()
  {
    return returnedObject;
  }

  public void setMessageArgs(Object[] messageArgs)
  {
    this.messageArgs = messageArgs;
  }

  public void setNlsErrorMsg(String nlsErrorMsg)
  {
    this.nlsErrorMsg = nlsErrorMsg;
  }

  public void setReturnCode(int returnCode)
  {
    this.returnCode = returnCode;
  }

  public void setReturnedObject(Object returnedObject)
  {
    this.returnedObject = returnedObject;
  }

  public void setProblem(Exception val)
  {
    this.problem = val;
  }

  public boolean isSuccess()
  {
    // All three must hold: for example returnCode 0 with nlsErrorMsg set still returns false, as
    // does returnCode 0 with a stored exception.
    return (returnCode == 0) && (problem == null) && (nlsErrorMsg == null);
  }

}
