// Stand-in for DivKit's DivStorage (a parameter type only).
package com.yandex.div.storage;

public class DivStorage {
}
