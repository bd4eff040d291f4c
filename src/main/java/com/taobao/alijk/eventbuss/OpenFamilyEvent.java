package com.taobao.alijk.eventbuss;

/**
 * Asks the portal to switch to the family ("plus") tab.
 */
public class OpenFamilyEvent {
}
