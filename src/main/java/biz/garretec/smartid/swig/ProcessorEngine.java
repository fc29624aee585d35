/*
 * Wraps a native processor engine whose address sits in swigCPtr. The constructors build the
 * native object from a configuration string or a byte array. Instance methods pass that address to
 * jniSmartIdEngineJNI, and delete releases the object once. swigCMemOwn decides whether delete
 * frees the native memory or only drops the address.
 */
package biz.garretec.smartid.swig;

public class ProcessorEngine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ProcessorEngine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ProcessorEngine obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Zeroing the address after the first call makes later calls do nothing, including the one
    // made from finalize.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The flag is cleared before the native delete so the same object is never freed twice.
        swigCMemOwn = false;
        jniSmartIdEngineJNI.delete_ProcessorEngine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ProcessorEngine(String configuration, boolean is_file_path) throws RuntimeException {
    this(jniSmartIdEngineJNI.new_ProcessorEngine__SWIG_0(configuration, is_file_path), true);
  }

  /**
   * The one-argument overloads call separate native entry points and pass no file-path flag.
   */
  public ProcessorEngine(String configuration) throws RuntimeException {
    this(jniSmartIdEngineJNI.new_ProcessorEngine__SWIG_1(configuration), true);
  }

  public ProcessorEngine(byte[] data, boolean is_file_path) throws RuntimeException {
    this(jniSmartIdEngineJNI.new_ProcessorEngine__SWIG_2(data, is_file_path), true);
  }

  public ProcessorEngine(byte[] data) throws RuntimeException {
    this(jniSmartIdEngineJNI.new_ProcessorEngine__SWIG_3(data), true);
  }

  public StringVector GetProcessorsNames() {
    // The returned address is wrapped with true, as this class's own constructors pass. Passing
    // this along with the address keeps the engine reachable for the length of the call.
    return new StringVector(jniSmartIdEngineJNI.ProcessorEngine_GetProcessorsNames(swigCPtr, this), true);
  }

  public boolean HasProcessor(String name) {
    return jniSmartIdEngineJNI.ProcessorEngine_HasProcessor(swigCPtr, this, name);
  }

  public StringFieldCollection ProcessFields(String processor_name, StringFieldCollection string_fields) {
    return new StringFieldCollection(jniSmartIdEngineJNI.ProcessorEngine_ProcessFields(swigCPtr, this, processor_name, StringFieldCollection.getCPtr(string_fields), string_fields), true);
  }

  public static String GetVersion() {
    return jniSmartIdEngineJNI.ProcessorEngine_GetVersion();
  }

  /**
   * This method is static: it needs only the collection's address, not an engine.
   */
  public static StringVector GetKeys(StringFieldCollection string_fields) {
    return new StringVector(jniSmartIdEngineJNI.ProcessorEngine_GetKeys(StringFieldCollection.getCPtr(string_fields), string_fields), true);
  }

}
