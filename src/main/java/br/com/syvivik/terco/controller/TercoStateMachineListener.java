/*
 * Callback a TercoStateMachine invokes for each prayer it advances to.
 */
package br.com.syvivik.terco.controller;

import br.com.syvivik.terco.model.interfaces.Pray;

public interface TercoStateMachineListener {
	void OnPrayChanged(Pray pPray);
}
