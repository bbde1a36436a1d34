/*
 * Declares no fields or methods; the competition fragments use it only as their list element type.
 */
package com.belrotec.activity.moonzone.entity;

public class MoonZonePlayerEntity {
}
