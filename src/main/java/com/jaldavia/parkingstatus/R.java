package com.jaldavia.parkingstatus;

public final class R {

  private R() {}
}
