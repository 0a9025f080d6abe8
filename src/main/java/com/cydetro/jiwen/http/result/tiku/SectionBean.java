/*
 * Three-level tree of knowledge points: SectionBean holds ChildBeanX nodes, and each ChildBeanX
 * holds ChildBean nodes. Every level carries zsd_id, zsd_name, cenci and weici. Only the two lower
 * levels have a checked flag for selection. In the sample, the top node has cenci 1 and its
 * children cenci 2, so cenci follows the depth, and weici is 0 throughout.
 */
package com.cydetro.jiwen.http.result.tiku;

import java.util.List;

public class SectionBean {
    /**
     * zsd_id : 1442169
     * zsd_name : 数与式
     * cenci : 1
     * weici : 0
     * child : [{"zsd_id":257148,"zsd_name":"绝对值","cenci":2,"weici":0,"checked":false,"child":[{}]},{"zsd_id":84338,"zsd_name":"平方根，算术平方根","cenci":2,"weici":0,"checked":false,"child":[{},{}]},{"zsd_id":30645,"zsd_name":"二次根式","cenci":2,"weici":0,"checked":false,"child":[{},{},{}]},{"zsd_id":43783,"zsd_name":"实数与数轴","cenci":2,"weici":0,"checked":false,"child":[{},{},{}]},{"zsd_id":47677,"zsd_name":"因式分解","cenci":2,"weici":0,"checked":false,"child":[{},{},{},{},{},{}]}]
     */


    private int zsd_id;
    private String zsd_name;
    private int cenci;
    private int weici;
    /**
     * Null until setChild is called; the sample shows five children here, each with its own child
     * list of one to six entries.
     */
    private List<ChildBeanX> child;

    public int getZsd_id() {
        return zsd_id;
    }

    public void setZsd_id(int zsd_id) {
        this.zsd_id = zsd_id;
    }

    public String getZsd_name() {
        return zsd_name;
    }

    public void setZsd_name(String zsd_name) {
        this.zsd_name = zsd_name;
    }

    public int getCenci() {
        return cenci;
    }

    public void setCenci(int cenci) {
        this.cenci = cenci;
    }

    public int getWeici() {
        return weici;
    }

    public void setWeici(int weici) {
        this.weici = weici;
    }

    public List<ChildBeanX> getChild() {
        return child;
    }

    public void setChild(List<ChildBeanX> child) {
        this.child = child;
    }

    /**
     * Second-level node; unlike its parent it has a checked flag, which defaults to false and
     * changes only through setChecked.
     */
    public static class ChildBeanX {
        /**
         * zsd_id : 257148
         * zsd_name : 绝对值
         * cenci : 2
         * weici : 0
         * checked : false
         * child : [{}]
         */




        private int zsd_id;
        private String zsd_name;
        private int cenci;
        private int weici;
        private boolean checked;
        /**
         * Typed list of the third level, one fewer nesting than the raw data; in the sample each
         * entry shows as an empty object.
         */
        private List<ChildBean> child;

        /**
         * Returns Integer while the setter takes int; the int is boxed on return, so the result is
         * never null.
         */
        public Integer getZsd_id() {
            return zsd_id;
        }

        public void setZsd_id(int zsd_id) {
            this.zsd_id = zsd_id;
        }

        public String getZsd_name() {
            return zsd_name;
        }

        public void setZsd_name(String zsd_name) {
            this.zsd_name = zsd_name;
        }

        public int getCenci() {
            return cenci;
        }

        public void setCenci(int cenci) {
            this.cenci = cenci;
        }

        public int getWeici() {
            return weici;
        }

        public void setWeici(int weici) {
            this.weici = weici;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * Deepest typed level; it mirrors ChildBeanX's fields, including checked.
         */
        public static class ChildBean {
            private int zsd_id;
            private String zsd_name;
            private int cenci;
            private int weici;
            private boolean checked;
            /**
             * List<?> leaves any further level untyped; readers get elements as Object and must
             * cast them themselves.
             */
            private List<?> child;

            public int getZsd_id() {
                return zsd_id;
            }

            public void setZsd_id(int zsd_id) {
                this.zsd_id = zsd_id;
            }

            public String getZsd_name() {
                return zsd_name;
            }

            public void setZsd_name(String zsd_name) {
                this.zsd_name = zsd_name;
            }

            public int getCenci() {
                return cenci;
            }

            public void setCenci(int cenci) {
                this.cenci = cenci;
            }

            public int getWeici() {
                return weici;
            }

            public void setWeici(int weici) {
                this.weici = weici;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public List<?> getChild() {
                return child;
            }

            public void setChild(List<?> child) {
                this.child = child;
            }
        }
    }
}
