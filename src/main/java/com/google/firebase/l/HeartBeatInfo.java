package com.google.firebase.l;

public interface HeartBeatInfo {
}
