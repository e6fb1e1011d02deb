package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import java.util.Map;

@Deprecated
public class r {
    private View e_2;
    private com.google.android.gms.ads.VideoController f;
    private boolean g;
    protected Bundle c = new Bundle();
    protected boolean b;
    protected boolean a;
    protected View d;
    public View a() {

        return this.d;
    }
    public void a(View view) {
    }

    public void a(View view, Map<String, View> viewMap, Map<String, View> otherViewMap) {
    }

    public final View h() {
        return this.e_2;
    }

    public final void a(com.google.android.gms.ads.VideoController controller) {

        this.f = controller;
    }

    public final void a(boolean value) {

        this.b = value;
    }

    public final Bundle b() {

        return this.c;
    }

    @Deprecated
    public void b(View view) {
    }

    public final void b(boolean value) {

        this.a = value;
    }

    public void c(View view) {
    }

    public final boolean c() {

        return this.b;
    }

    public final boolean d() {

        return this.a;
    }

    public final com.google.android.gms.ads.VideoController e() {

        return this.f;
    }

    public boolean f() {

        return this.g;
    }

    public void g() {
    }
}
