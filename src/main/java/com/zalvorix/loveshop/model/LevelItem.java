package com.zalvorix.loveshop.model;

/**
 * 装修档次
 */
public class LevelItem {
}
