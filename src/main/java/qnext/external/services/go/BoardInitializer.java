package qnext.external.services.go;

final class BoardInitializer implements Runnable {
  private GoServiceCallback owner;

  BoardInitializer(GoServiceCallback owner) {
    this.owner = owner;
  }

  /**
   * run
   * runs in the swing thread.
   */
  public final void run() {
    // The flag is cleared before initSkin runs, so the skin setup is not repeated even if it
    // fails.
    if (owner.needsInit) {
      // init not yet performed
      owner.needsInit = false;
      // init board specific objects, styles, etc
      owner.layout.initSkin();
    }

    // create the GUI
    owner.layout.createBoard(owner.panel, owner.broadcastNode);
  }
}
