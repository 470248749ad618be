/*
 * Binder that hands the bound StepService instance to a client through getService.
 */
package com.solrania.sports.bleService;

import android.os.Binder;

public class StepServiceBinder extends Binder {
  final StepService service;

  public StepServiceBinder(StepService service) {
    this.service = service;
  }

  public StepService getService() {
    return service;
  }
}
