package com.solrania.sports.view;

/**
 * 列表刷新回调, the same contract as RefreshCallback
 */
public interface ActionCallback extends RefreshCallback {
}
