package com.welrotec.idp.mobile.oob.messagehandler;

/**
 * Interface for incoming and outgoing message handler.
 *
 */
public interface OobMessageHandler
{

}
