/*
 * Wraps the smart-list save settings under an "entity" field.
 */
package com.belrotec.android.entity.request.mbs8;

public class IntelligenceListSaveEntityRequest {
    public IntelligenceListSaveRequest entity;
}
