package api.bean;

/**
 * One GDT native ad as the wrappers hand it to the app.
 */
public abstract class API_TX_NativeBean {
}
