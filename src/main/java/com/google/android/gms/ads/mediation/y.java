/*
 * Holds the data of one native ad through paired accessors: text fields, an image list and a
 * single image, a Double, two flags, a video controller, an Object and a Bundle of extras. Setter
 * and getter names do not match; for example, d(String) sets the value f() returns, and c(String)
 * sets the one d() returns. The fields k, r, m and l have getters but are never assigned in this
 * class, so they read false, 0 and null. The view hooks a(View), b(View) and q() do nothing, and
 * the three-argument a always throws NullPointerException.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import java.util.List;
import java.util.Map;

public class y {
    private List<com.google.android.gms.ads.formats.NativeAd.Image> b;
    private String a;
    private String c;
    private String e_2;
    private String f;
    private com.google.android.gms.ads.formats.NativeAd.Image d;
    private String h;
    private Double g;
    private String i;
    private boolean p;
    private boolean q;
    private View m;
    private float r;
    private com.google.android.gms.ads.VideoController j;
    private boolean k;
    private Object n;
    /**
     * Created with each instance; e() returns this same Bundle, so extras that callers put into it
     * stay with the object.
     */
    private Bundle o = new Bundle();
    private View l;

    public y() {
    }

    public View a() {

        return this.l;
    }

    public void a(View view) {
    }

    public void a(View view, Map<String, View> viewMap, Map<String, View> otherViewMap) {

        throw null;
    }

    public void b(View view) {
    }

    public void q() {
    }

    public final View r() {
        return this.m;
    }

    public final String f() {
        return this.a;
    }

    public final void d(String value) {
        this.a = value;
    }

    public final List<com.google.android.gms.ads.formats.NativeAd.Image> h() {
        return this.b;
    }

    public final void a(List<com.google.android.gms.ads.formats.NativeAd.Image> images) {
        this.b = images;
    }

    public final String c() {
        return this.c;
    }

    public final void b(String value) {
        this.c = value;
    }

    public final String d() {
        return this.e_2;
    }

    public final void c(String value) {
        this.e_2 = value;
    }

    public final String b() {
        return this.f;
    }

    public final void a(String value) {
        this.f = value;
    }

    public final com.google.android.gms.ads.formats.NativeAd.Image g() {
        return this.d;
    }

    public final void a(com.google.android.gms.ads.formats.NativeAd.Image image) {
        this.d = image;
    }

    public final String n() {
        return this.h;
    }

    public final void f(String value) {
        this.h = value;
    }

    /**
     * Boxed, so it returns null until a(Double) stores a value.
     */
    public final Double m() {
        return this.g;
    }

    public final void a(Double value) {
        this.g = value;
    }

    public final String l() {
        return this.i;
    }

    public final void e(String value) {
        this.i = value;
    }

    public final boolean k() {

        return this.p;
    }

    public final void b(boolean value) {

        this.p = value;
    }

    public final boolean j() {

        return this.q;
    }

    public final void a(boolean value) {

        this.q = value;
    }

    public boolean p() {

        return this.k;
    }

    public float i() {

        return this.r;
    }

    public final void a(com.google.android.gms.ads.VideoController controller) {

        this.j = controller;
    }

    public final com.google.android.gms.ads.VideoController o() {

        return this.j;
    }

    public final Bundle e() {

        return this.o;
    }

    public final void a(Object value) {

        this.n = value;
    }

    public final Object s() {

        return this.n;
    }
}
