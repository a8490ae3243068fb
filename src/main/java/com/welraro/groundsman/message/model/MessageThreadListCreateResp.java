package com.welraro.groundsman.message.model;

/**
 * Reply to a message posted into an open thread; on success the thread is reloaded. Shaped like
 * support.model.SupportListThreadCreateResponse; the same reply as MessageCreateResponse (Message/Create).
 */
public class MessageThreadListCreateResp extends MessageCreateResponse {
}
