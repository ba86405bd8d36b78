package unnamed;

public abstract class i11 extends xa {
  // only the empty context is allowed for continuations of this kind
  public i11(vl<Object> completion) {
    super(completion);
    // A null completion passes; any other must already carry qu.d.
    if (completion != null && completion.getContext() != qu.d) {
      throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
    }
  }

  @Override
  public em getContext() {
    return qu.d;
  }
}
