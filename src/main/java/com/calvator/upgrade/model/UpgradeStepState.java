/*
 * Lists four states for an upgrade step: pending, in progress, successful, error.
 */
package com.calvator.upgrade.model;

public enum UpgradeStepState {
	PENDING,
	IN_PROGRESS,
	SUCCESSFUL,
	ERROR
}
