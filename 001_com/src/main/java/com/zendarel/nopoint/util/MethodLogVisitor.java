/*
 * ASM method visitor that logs each visited instruction and rewrites calls while a method is
 * copied. A call whose name is listed in `sFunMethods` is replaced by a static call into the agent
 * class. When lambdas are enabled, an `invokedynamic` that matches `sLambdaMethods` records the
 * lambda's implementation method in a static map shared by all visitors. When that implementation
 * method is visited later, code is injected before each exit that reloads its trailing arguments
 * and passes them to the agent. `visitEnd` drops the map entry once the injection has been made.
 */
package com.zendarel.nopoint.util;

import com.zendarel.nopoint.MethodCell;
import com.zendarel.nopoint.ReWriterConfig;

import java.util.HashMap;
import java.util.List;

import org.objectweb.asm.Attribute;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.AdviceAdapter;

public class MethodLogVisitor extends AdviceAdapter {
    /**
     * Keyed by implementation-method name plus descriptor, without the owner class, so methods
     * with the same name and descriptor in different classes share one entry.
     */
    public static HashMap<String, MethodCell> mLambdaMethodCells = new HashMap<>();
    String mName, mDesc;
    int mAccess;
    String nameDesc;
    /**
     * Set by `handleCode` and read in `visitEnd` to decide whether the pending map entry can be
     * removed.
     */
    public boolean hasInsert = false;

    public MethodLogVisitor(MethodVisitor methodVisitor, int access, String name,
                            String desc) {
        super(Opcodes.ASM5, methodVisitor, access, name, desc);
        mName = name;
        mDesc = desc;
        mAccess = access;
        nameDesc = mName + mDesc;
    }


    public static String className2Path(String className) {
        return className.replace('.', '/');
    }

    private static void visitMethodWithLoadedParams2(MethodVisitor mv,
                                                     int opcode, String owner, String name, String desc, int start, int count,
                                                     List<Integer> opcodes, boolean isMethodInterface) {
        mv.visitMethodInsn(opcode, owner, name, desc, isMethodInterface);
    }

    // Local variable slot of the argument at pos; slot 0 holds "this" for instance methods.
    int getVisitPosition(Type[] types, int pos, boolean isStatic) {
        if (types == null || pos < 0 || pos >= types.length) {
            throw new Error("getVisitPosition error");
        }
        if (pos == 0) {
            return isStatic ? 0 : 1;
        }
        // Example: for an instance method with arguments (J, I), position 1 gives 1 + size of long
        // 2 = slot 3.
        return getVisitPosition(types, pos - 1, isStatic) + types[pos - 1].getSize();
    }

    /**
     * Injects the agent call only when the method's descriptor ends with the argument types of the
     * registered cell; otherwise it returns without emitting anything.
     */
    void handleCode() {
        MethodCell cell = mLambdaMethodCells.get(nameDesc);
        if (cell == null) {
            return;
        }
        Type[] cellDescTypes = Type.getArgumentTypes(cell.getDesc());
        int cellDescTypeCount = cellDescTypes.length;

        Type[] myDescTypes = Type.getArgumentTypes(mDesc);
        int myDescTypeCount = myDescTypes.length;

        int startPos;
        // Example: own arguments (String, int, View) against cell arguments (View) gives startPos
        // 3 - 1 = 2; a cell with more arguments than the method gives a negative value and nothing
        // is injected.
        if ((startPos = myDescTypeCount - cellDescTypeCount) < 0) {
            return;
        }
        // Compares full descriptors, so `int` against `long`, or two different object classes,
        // stops the injection.
        for (int i = 0; i < cellDescTypeCount; i++) {
            if (!myDescTypes[startPos + i].getDescriptor().equals(cellDescTypes[i].getDescriptor())) {
                return;
            }
        }

        boolean isStatic = isStatic(mAccess);
        // Loads `getParamsCount` values starting at startPos, each with the opcode at the same
        // index in the cell's opcode list. In the example above, an instance method loads the View
        // from slot 1 + 1 + 1 = 3.
        for (int i = startPos; i < startPos + cell.getParamsCount(); i++) {
            int opcode = (Integer) cell.getOpcodes().get(i - startPos);
            int pos = getVisitPosition(myDescTypes, i, isStatic);
            mv.visitVarInsn(opcode, pos);
        }
        // The loaded values stay on the operand stack as the arguments of this static call into
        // the agent class.
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, ReWriterConfig.sAgentClassName,
                cell.getAgentName(), cell.getAgentDesc(), false);
        // The flag is set again for every exit point; `onMethodExit` runs before each return or
        // throw instruction, so the call is injected at all of them.
        hasInsert = true;
    }

    @Override
    protected void onMethodEnter() {
        super.onMethodEnter();
    }

    @Override
    protected void onMethodExit(int opcode) {
        // Any exception raised while injecting is printed and swallowed, so the method is still
        // written out, possibly without the agent call.
        super.onMethodExit(opcode);
        try {
            if (ReWriterConfig.enableLambda) {
                handleCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void visitAttribute(Attribute attribute) {
        Log.logEach("visitAttribute", attribute);
        super.visitAttribute(attribute);
    }

    /**
     * In AdviceAdapter, `visitCode` is where `onMethodEnter` is triggered for non-constructor
     * methods.
     */
    @Override
    public void visitCode() {
        Log.info("visitCode");
        super.visitCode();
    }

    @Override
    public void visitEnd() {
        Log.info("visitEnd");
        super.visitEnd();
        try {
            if (ReWriterConfig.enableLambda) {
                // Removing the entry only after an insert keeps unmatched entries available to
                // methods visited later.
                if (hasInsert) {
                    mLambdaMethodCells.remove(nameDesc);
                    hasInsert = false;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void visitFieldInsn(int opcode, String owner, String name, String desc) {
        Log.logEach("visitFieldInsn", Log.getOpName(opcode), owner, name, desc);
        super.visitFieldInsn(opcode, owner, name, desc);
    }

    @Override
    public void visitFrame(int type, int numLocal, Object[] local, int numStack,
                           Object[] stack) {
        Log.logEach("visitFrame", type, local, numLocal, numStack, stack);
        super.visitFrame(type, numLocal, local, numStack, stack);
    }

    @Override
    public void visitIincInsn(int var, int increment) {
        Log.logEach("visitIincInsn", var, increment);
        super.visitIincInsn(var, increment);
    }

    @Override
    public void visitInsn(int opcode) {
        Log.logEach("visitInsn", Log.getOpName(opcode));
        super.visitInsn(opcode);
    }

    @Override
    public void visitIntInsn(int opcode, int operand) {
        Log.logEach("visitIntInsn", opcode, operand);
        super.visitIntInsn(opcode, operand);
    }

    @Override
    public void visitInvokeDynamicInsn(String name, String desc, Handle bsm,
                                       Object... bsmArgs) {
        // The original `invokedynamic` is always emitted first; this override only records data.
        super.visitInvokeDynamicInsn(name, desc, bsm, bsmArgs);
        try {
            if (ReWriterConfig.enableLambda) {
                // Assumes lambda-factory bootstrap arguments: index 0 is the erased interface
                // method type and index 1 is the implementation handle. Other bootstrap shapes
                // raise a cast or index exception, which the catch prints.
                Type type = (Type) bsmArgs[0];
                String typeDesc = type.getDescriptor();
                // The lookup key is the interface method name, its erased descriptor, and the
                // descriptor of the functional interface type returned by the call site.
                MethodCell cell = ReWriterConfig.sLambdaMethods.get(name + typeDesc + Type.getMethodType(desc).getReturnType().getDescriptor());
                if (cell != null) {
                    Handle handle = (Handle) bsmArgs[1];
                    // Registers the synthetic method behind the lambda, so `handleCode` can match
                    // it when that method is visited.
                    mLambdaMethodCells.put(handle.getName() + handle.getDesc(), cell);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void visitJumpInsn(int opcode, Label label) {
        Log.logEach("visitJumpInsn", Log.getOpName(opcode), label);
        super.visitJumpInsn(opcode, label);
    }

    @Override
    public void visitLabel(Label label) {
        Log.logEach("visitLabel", label);
        super.visitLabel(label);
    }

    @Override
    public void visitLdcInsn(Object value) {
        Log.logEach("visitLdcInsn", value);
        super.visitLdcInsn(value);
    }

    @Override
    public void visitLineNumber(int line, Label start) {
        Log.logEach("visitLineNumber", line, start);
        super.visitLineNumber(line, start);
    }

    @Override
    public void visitLocalVariable(String name, String desc, String signature,
                                   Label start, Label end, int index) {
        Log.logEach("visitLocalVariable", name, desc, signature, start,
                end, index);
        super.visitLocalVariable(name, desc, signature, start, end,
                index);
    }

    @Override
    public void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels) {
        Log.logEach("visitLookupSwitchInsn", dflt, keys, labels);
        super.visitLookupSwitchInsn(dflt, keys, labels);
    }

    @Override
    public void visitMaxs(int maxStack, int maxLocals) {
        Log.logEach("visitMaxs", maxStack, maxLocals);
        super.visitMaxs(maxStack, maxLocals);
    }

    @Override
    public void visitMethodInsn(int opcode, String owner, String name, String desc,
                                boolean isInterface) {
        Log.logEach("visitMethodInsn", Log.getOpName(opcode), owner, name, desc,
                isInterface);

        // Matches on the method name alone, so any owner and descriptor with a listed name is
        // redirected, except calls on `android/widget/Spinner`.
        MethodCell cell = ReWriterConfig.sFunMethods.get(name);
        if (cell != null && owner.equals("android/widget/Spinner")) {
            cell = null;
        }
        if (cell != null) {
            // The original receiver and arguments are left on the stack, so the agent descriptor
            // must accept them for the rewritten code to verify.
            super.visitMethodInsn(Opcodes.INVOKESTATIC, ReWriterConfig.sAgentClassName,
                    cell.getAgentName(), cell.getAgentDesc(), false);
            return;
        }
        super.visitMethodInsn(opcode, owner, name, desc, isInterface);
    }

    @Override
    public void visitMultiANewArrayInsn(String desc, int dims) {
        Log.logEach("visitMultiANewArrayInsn", desc, dims);
        super.visitMultiANewArrayInsn(desc, dims);
    }

    @Override
    public void visitTableSwitchInsn(int min, int max, Label dflt,
                                     Label... labels) {
        Log.logEach("visitTableSwitchInsn", min, max, dflt, labels);
        super.visitTableSwitchInsn(min, max, dflt, labels);
    }

    @Override
    public void visitTryCatchBlock(Label start, Label end, Label handler,
                                   String type) {
        Log.logEach("visitTryCatchBlock", start, end, handler, type);
        super.visitTryCatchBlock(start, end, handler, type);
    }

    @Override
    public void visitTypeInsn(int opcode, String type) {
        Log.logEach("visitTypeInsn", Log.getOpName(opcode), type);
        super.visitTypeInsn(opcode, type);
    }

    @Override
    public void visitVarInsn(int opcode, int var) {
        Log.logEach("visitVarInsn", Log.getOpName(opcode), var);
        super.visitVarInsn(opcode, var);
    }

    /**
     * Maps each typed load opcode to the matching store and back; any other opcode is returned
     * unchanged.
     */
    int convertOpcodes(int opcode) {
        switch (opcode) {
            case Opcodes.ILOAD:
                opcode = Opcodes.ISTORE;
                break;
            case Opcodes.LLOAD:
                opcode = Opcodes.LSTORE;
                break;
            case Opcodes.FLOAD:
                opcode = Opcodes.FSTORE;
                break;
            case Opcodes.DLOAD:
                opcode = Opcodes.DSTORE;
                break;
            case Opcodes.ALOAD:
                opcode = Opcodes.ASTORE;
                break;

            case Opcodes.ISTORE:
                opcode = Opcodes.ILOAD;
                break;
            case Opcodes.LSTORE:
                opcode = Opcodes.LLOAD;
                break;
            case Opcodes.FSTORE:
                opcode = Opcodes.FLOAD;
                break;
            case Opcodes.DSTORE:
                opcode = Opcodes.DLOAD;
                break;
            case Opcodes.ASTORE:
                opcode = Opcodes.ALOAD;
                break;
            default:
                break;
        }
        return opcode;
    }

    /**
     * True when the ACC_STATIC bit is set; `getVisitPosition` uses it to decide whether slot 0
     * holds `this`.
     */
    boolean isStatic(int access) {
        return (access & Opcodes.ACC_STATIC) != 0;
    }
}
